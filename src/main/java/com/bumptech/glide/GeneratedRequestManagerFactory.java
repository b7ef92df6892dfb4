// What Glide 4.9.0's annotation processor generates beside GeneratedAppGlideModuleImpl (the build
// runs no annotation processing): it makes Glide.with(..) hand out the app's AppRequestManager.
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.pritania.app.android.travel.AppRequestManager;

final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    return new AppRequestManager(glide, lifecycle, treeNode, context);
  }
}
