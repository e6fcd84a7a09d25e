/*
 * Follows the same deferred pattern for a Rect: a() calls Y with the stub and the Rect when kind
 * is 0 and V for any other kind, returning that call's result.
 */
package androidx.car.app.utils;

import android.graphics.Rect;

public final class f_2 implements d_2 {
	public final int a;
	public final Rect c;
	public final RemoteUtils$SurfaceCallbackStub b;

	public f_2(RemoteUtils$SurfaceCallbackStub remoteUtils$SurfaceCallbackStub, Rect rect, int kind) {
		this.a = kind;
		this.b = remoteUtils$SurfaceCallbackStub;
		this.c = rect;
	}

	@Override
	public final Object a() {
		switch (this.a) {
			case 0:  return RemoteUtils$SurfaceCallbackStub.Y(this.b, this.c);
			default: return RemoteUtils$SurfaceCallbackStub.V(this.b, this.c);
		}
	}
}
