/*
 * Two-step callback contract: a work method, then a completion method.
 */
package com.jalvazo.android.free.texture;

public interface IAsyncCallback {
    public void workToDo();
 
    public void onComplete();
}
