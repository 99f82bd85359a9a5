/*
 * Requests phone state, storage and location permissions, records each result in
 * PermissionStateHolder, logs grants, and on a denial shows PermissionGuideDialog. The dialog
 * either asks again or opens this app's system settings page. Because the presenter registers
 * itself as a result callback in onCreate, coming back from settings with request code 1001 starts
 * the request over.
 */
package tallator.stepcounter.real.cash.free.activity.main;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import flow.frame.activity.ResultCallback;
import flow.frame.activity.ChildPresenter;

import tallator.stepcounter.real.cash.free.init.PermissionStateHolder;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;

public class MainPermissionFun extends ChildPresenter
    implements ResultCallback, PermissionRequest {

  /**
   * True while a guide dialog is open; requestEach reports each permission separately, so several
   * denials in one round would otherwise stack dialogs.
   */
  private boolean dialogShowing;

  @Override public void onCreate(Bundle state) {
    super.onCreate(state);

    getHost().registerResultCallback(this);
  }

  @Override public void request() {
    // requestEach emits one Permission per name, so handlePermission runs once for each of the
    // three.
    new RxPermissions(getActivity()).requestEach(
        READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION)
        .subscribe(permission -> handlePermission(permission));
  }

  private void handlePermission(Permission permission) {
    PermissionStateHolder.getInstance().setPermissionGranted(permission.name, permission.granted);

    if (permission.granted) {
      LuckyDogLog.logInfo("MainPermissionFun",
          "granted, permission.name = " + permission.name);

      // Each grant is logged with its own code: "1" for phone state, "2" for storage, "3" for
      // location.
      if (permission.name.equals(READ_PHONE_STATE)) {
        StatsLogger.logPermissionGranted("1");
      } else if (permission.name.equals(WRITE_EXTERNAL_STORAGE)) {
        StatsLogger.logPermissionGranted("2");
      } else if (permission.name.equals(ACCESS_FINE_LOCATION)) {
        StatsLogger.logPermissionGranted("3");
      }
    } else {
      // A rationale flag means the user can still be prompted, so the dialog offers another
      // request; without it the system will not prompt again and only settings can grant it.
      if (permission.shouldShowRequestPermissionRationale) {
        LuckyDogLog.logInfo("MainPermissionFun", "Should Show Request Permission Rationale");
        showPermissionGuide(false);
      } else {
        LuckyDogLog.logInfo("MainPermissionFun",
            "At least one denied permission with ask never again, go to the settings.");
        showPermissionGuide(true);
      }
    }
  }

  private void showPermissionGuide(boolean goToSettings) {
    // The first denial in a round fixes the dialog's action: if phone state is denied with a
    // rationale and location permanently, the open dialog still re-requests instead of opening
    // settings.
    if (dialogShowing) {
      return;
    }

    PermissionGuideDialog dialog = new PermissionGuideDialog(getHost());
    dialog.setCloseListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        dialogShowing = false;
      }
    });

    dialog.setContinueListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (goToSettings) {
          goToSettings();
        } else {
          request();
        }

        dialog.dismiss();
        dialogShowing = false;

        StatsLogger.logDialogContinue();
      }
    });

    dialog.setCancelListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dialog.dismiss();
        dialogShowing = false;

        StatsLogger.logDialogCancel();
      }
    });

    dialog.show();
    StatsLogger.logDialogShown();
    dialogShowing = true;
  }

  private void goToSettings() {
    LuckyDogLog.logInfo("MainPermissionFun", "goToSetting");
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
    intent.setData(uri);
    // 1001 must match the check in onActivityResult.
    getHost().getActivity().startActivityForResult(intent, 1001);
  }

  @Override public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    LuckyDogLog.logInfo("MainPermissionFun", "onActivityResult");
    // Returning true marks the result as handled; other codes return false and are left to other
    // callbacks.
    if (requestCode == 1001) {
      request();
      return true;
    }
    return false;
  }
}
