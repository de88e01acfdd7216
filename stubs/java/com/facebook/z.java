/** Stand-in for the Facebook SDK's result callback. */
package com.facebook;

public interface z<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(ac error);
}
