/*
 * Resolves a video URL by asking each host service in a fixed order whether it accepts the URL and
 * delegating to the first that does. fastResolve builds info locally without a request.
 * resolveBlocking performs the service's network request on the calling thread. resolve wraps that
 * blocking call in an RxJava Single that runs on the io scheduler.
 */
package com.evsanor.dravino.android.reading.nativeflow.videohosting;

import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoResolver {

    /**
     * Filled once when the class loads, with Vimeo checked before YouTube; the order matters
     * because YoutubeService.test accepts every URL. Building YoutubeService here needs
     * ServiceLocator's context to be ready at class-load time.
     */
    private static List<VideoService> mServices = new ArrayList<VideoService>(2) {
        {
            add(new VimeoService());
            add(new YoutubeService(ServiceLocator.getInstance().getContext()));
        }
    };

    public static VideoInfo resolveBlocking(String url) {
        try {
            return requestFromMatchingService(url);
        } catch (Throwable t) {
            // The generic helper rethrows checked exceptions without wrapping them, so callers see
            // the original exception type; the RuntimeException return type only lets this line be
            // written as a throw.
            throw sneakyThrow(t);
        }
    }

    public static VideoInfo fastResolve(String url) {
        for (VideoService service : mServices
                ) {
            if (service.test(url)) {
                return service.fastResolve(url);
            }
        }
        throw new RuntimeException("Service not matched");
    }

    private static VideoInfo requestFromMatchingService(String url) throws Exception {
        for (VideoService service : mServices
                ) {
            if (service.test(url)) {
                return service.requestInfo(url);
            }
        }
        throw new RuntimeException("Service not matched");
    }

    public static Single<VideoInfo> resolve(String url) {
        // fromCallable defers the work until subscription, and subscribeOn(io) moves the blocking
        // network call off the subscribing thread; any thrown exception reaches the subscriber as
        // onError.
        return Single.fromCallable(() -> resolveBlocking(url))
                .subscribeOn(Schedulers.io());
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
