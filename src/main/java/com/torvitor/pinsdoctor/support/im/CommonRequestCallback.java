/*
 * A no-op RequestCallback whose success, failure and exception handlers all do nothing, for
 * callers that ignore the result.
 */
package com.torvitor.pinsdoctor.support.im;

import com.netease.nimlib.sdk.RequestCallback;

public class CommonRequestCallback<T> implements RequestCallback<T> {
  @Override
  public void onSuccess(T param) {

  }

  @Override
  public void onFailed(int code) {

  }

  @Override
  public void onException(Throwable exception) {

  }
}
