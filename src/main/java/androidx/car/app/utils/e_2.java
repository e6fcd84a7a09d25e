/*
 * Holds a stub, a Bundleable and a kind, and makes a call only when a() is invoked: kind 0 calls W
 * and any other kind calls X, each with the stub and the Bundleable, and the result is returned.
 */
package androidx.car.app.utils;

import androidx.car.app.serialization.Bundleable;

public final class e_2 implements d_2 {
	public final Bundleable c;
	public final int a;
	public final RemoteUtils$SurfaceCallbackStub b;

	public e_2(RemoteUtils$SurfaceCallbackStub remoteUtils$SurfaceCallbackStub, Bundleable bundleable, int kind) {
		this.a = kind;
		this.b = remoteUtils$SurfaceCallbackStub;
		this.c = bundleable;
	}

	@Override
	public final Object a() {
		switch (this.a) {
			case 0:  return RemoteUtils$SurfaceCallbackStub.W(this.b, this.c);
			default: return RemoteUtils$SurfaceCallbackStub.X(this.b, this.c);
		}
	}
}
