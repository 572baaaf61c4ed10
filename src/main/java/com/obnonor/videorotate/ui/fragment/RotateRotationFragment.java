/*
 * Fills in the rotation screen's settings: the activity class, the next navigation action to the
 * playlist, the app name and notification icon resources, and the output file prefix and folder
 * taken from AppInfo.
 */
package com.obnonor.videorotate.ui.fragment;

import com.obnonor.videorotate.R;
import com.obnonor.videorotate.ui.activity.MainActivity;

import unnamed.AppInfo;
import unnamed.RotationFragment;

public final class RotateRotationFragment extends RotationFragment {

    @Override
    public Class getActivityClass() {
        return MainActivity.class;
    }

    @Override
    public int getNextActionId() {
        return R.id.action_rotation_go_to_playlist;
    }

    @Override
    public int getAppNameRes() {
        return R.string.app_name;
    }

    @Override
    public int getNotificationIconRes() {
        return R.drawable.ic_notification;
    }

    @Override
    public String getFilePrefix() {
        return AppInfo.INSTANCE.getFilePrefix();
    }

    @Override
    public String getFolderName() {
        // requireContext throws IllegalStateException if the fragment is not attached, so call
        // this only while it is attached.
        return AppInfo.INSTANCE.getFolderName(requireContext());
    }

}
