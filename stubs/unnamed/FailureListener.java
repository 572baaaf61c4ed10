// Stand-in for Firebase's task failure listener (not served).
package unnamed;

public interface FailureListener {
    void onFailure(Exception e);
}
