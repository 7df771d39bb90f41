/*
 * Checks runtime permissions before NoviceNameActivity opens the camera or uploads an image. When
 * every permission is held it calls the target at once; otherwise it requests the missing ones.
 * The upload path keeps its file in a static pending request until the forwarded
 * onRequestPermissionsResult grants or clears it. The camera path keeps nothing and just calls
 * useCamera on grant.
 */
package com.welsalix.ixh.splash;

import android.support.v4.app.ActivityCompat;

import java.io.File;
import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class NoviceNameActivityPermissionsDispatcher {
  /**
   * The request codes tell the two prompts apart in onRequestPermissionsResult: 1 for the camera's
   * three permissions, 0 for the upload's single write permission.
   */
  private static final int REQUEST_USECAMERA = 1;

  private static final String[] PERMISSION_USECAMERA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_UPLOADIMG = 0;

  private static final String[] PERMISSION_UPLOADIMG = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Holds at most one pending upload; a second request before the result replaces the first, and
   * any REQUEST_UPLOADIMG result clears it, granted or not.
   */
  private static GrantableRequest PENDING_UPLOADIMG;

  private NoviceNameActivityPermissionsDispatcher() {
  }

  static void useCameraWithPermissionCheck(NoviceNameActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_USECAMERA)) {
      target.useCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_USECAMERA, REQUEST_USECAMERA);
    }
  }

  static void uploadImgWithPermissionCheck(NoviceNameActivity target, File file) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_UPLOADIMG)) {
      target.uploadImg(file);
    } else {
      PENDING_UPLOADIMG = new NoviceNameActivityUploadImgPermissionRequest(target, file);
      ActivityCompat.requestPermissions(target, PERMISSION_UPLOADIMG, REQUEST_UPLOADIMG);
    }
  }

  static void onRequestPermissionsResult(NoviceNameActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_USECAMERA:
      // verifyPermissions needs every result granted, so denying any one of the three skips the
      // camera.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.useCamera();
        }
      break;
      case REQUEST_UPLOADIMG:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_UPLOADIMG != null) {
          PENDING_UPLOADIMG.grant();
        }
      }
      PENDING_UPLOADIMG = null;
      break;
      default:
      break;
    }
  }

  private static final class NoviceNameActivityUploadImgPermissionRequest implements GrantableRequest {
    /**
     * A weak reference, so the static pending request does not keep the activity alive; grant and
     * proceed do nothing once it has been collected.
     */
    private final WeakReference<NoviceNameActivity> weakTarget;

    private final File file;

    private NoviceNameActivityUploadImgPermissionRequest(NoviceNameActivity target, File file) {
      this.weakTarget = new WeakReference<>(target);
      this.file = file;
    }

    @Override
    public void proceed() {
      NoviceNameActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_UPLOADIMG, REQUEST_UPLOADIMG);
    }

    @Override
    public void grant() {
      NoviceNameActivity target = weakTarget.get();
      if (target == null) return;
      target.uploadImg(file);
    }

    @Override
    public void cancel() {
    }
  }
}
