// Stand-in for Firebase's task success listener (not served).
package unnamed;

public interface SuccessListener<T> {
    void onSuccess(T result);
}
