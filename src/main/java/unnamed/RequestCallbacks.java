package unnamed;

/**
 * What a request hands its answer or its failure to, on the main thread.
 */
public class RequestCallbacks {

    public interface Success<T> {
        void onSuccess(T response);
    }

    public interface Failure {
        void onFailure(RequestError error);
    }
}
