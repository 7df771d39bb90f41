/*
 * Runs PersonalFragment.uploadImg and useCamera only once their permissions are held, asking the
 * system first otherwise. Each path has its own request code, and the fragment must forward
 * onRequestPermissionsResult here so results reach the switch below. For the upload, the file
 * waiting for approval is kept in one static pending request until the result arrives; the camera
 * path keeps nothing and simply calls useCamera after a full grant.
 */
package com.welsalix.ixh.personal;

import java.io.File;
import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ConstantConditions")
final class PersonalFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_UPLOADIMG = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_UPLOADIMG = 2;
    /**
     * Single static slot: a second upload check before the first result replaces the earlier file,
     * and the slot is cleared after any REQUEST_UPLOADIMG result.
     */
    private static GrantableRequest PENDING_UPLOADIMG;

    private PersonalFragmentPermissionsDispatcher() {
    }

    static void uploadImgWithPermissionCheck(PersonalFragment target, File file) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_UPLOADIMG)) {
            target.uploadImg(file);
        } else {
            PENDING_UPLOADIMG = new PersonalFragmentPermissionsDispatcher.PersonalFragmentUploadImgPermissionRequest(target, file);
            target.requestPermissions(PERMISSION_UPLOADIMG, REQUEST_UPLOADIMG);
        }
    }

    static void onRequestPermissionsResult(PersonalFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_UPLOADIMG:
                // verifyPermissions is true only when every requested permission was granted; on
                // denial the pending upload is dropped.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_UPLOADIMG != null) {
                        PENDING_UPLOADIMG.grant();
                    }
                }
                PENDING_UPLOADIMG = null;
                break;
            case REQUEST_USECAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.useCamera();
                }
                break;
        }
    }

    private static final class PersonalFragmentUploadImgPermissionRequest implements GrantableRequest {
        /**
         * Weak reference so the pending request does not keep the fragment alive; if it has been
         * collected, grant and proceed return without doing anything.
         */
        private final WeakReference<PersonalFragment> weakTarget;
        private final File file;

        private PersonalFragmentUploadImgPermissionRequest(PersonalFragment target, File file) {
            this.weakTarget = new WeakReference<>(target);
            this.file = file;
        }

        @Override
        public void proceed() {
            PersonalFragment target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_UPLOADIMG, REQUEST_UPLOADIMG);
        }

        @Override
        public void grant() {
            PersonalFragment target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.uploadImg(file);
        }

        @Override
        public void cancel() {

        }
    }
    private static final int REQUEST_USECAMERA = 3;
    /**
     * All three are asked for in one request, and useCamera runs only when every one is granted.
     */
    private static final String[] PERMISSION_USECAMERA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void useCameraWithPermissionCheck(PersonalFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_USECAMERA)) {
            target.useCamera();
        } else {
            target.requestPermissions(PERMISSION_USECAMERA, REQUEST_USECAMERA);
        }
    }
}
