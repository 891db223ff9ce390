/*
 * Robolectric tests for sharing from AchievementActivity. shareGrid() starts the service, opens
 * the activity, taps share and waits until the latest dialog has no loading view left, which means
 * the share sheet has taken its place. The tests check the saved PNG file and its width, the sheet
 * chosen by locale, and targets that show a toast when their package is missing and send the image
 * once it is installed. They also cover dialogs for single achievements, which save their own
 * picture before showing the sheet.
 */
package com.selsatix.tomato.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.selsatix.tomato.Host;
import com.selsatix.tomato.R;
import com.selsatix.tomato.TomatoApplication;
import com.selsatix.tomato.activities.AchievementActivity;
import com.selsatix.tomato.db2.AchievementDao;
import com.selsatix.tomato.util.ImageSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The achievement screen's share button: the grid picture saved, then the sheet. */
    private static AchievementActivity shareGrid() {
        Host.startService();
        AchievementActivity activity = Host.start(AchievementActivity.class, null).get();
        Host.tap(activity.findViewById(R.id.share_button));
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.loading_message) == null);
        return activity;
    }

    /**
     * Registers a package that has only a name with the shadow package manager. That is enough for
     * the screen to treat the app as installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void gridPictureIsSavedAndTheSheetFollowsTheLocale() throws Exception {
        AchievementActivity activity = shareGrid();

        File file = new File(ImageSaver.imagePath);
        byte[] signature = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            // The file must start with the PNG signature bytes.
            in.read(signature);
        }
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, signature);
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        // The picture is as wide as the achievement grid.
        assertEquals(((GridView) activity.findViewById(R.id.gridview)).getWidth(), picture.getWidth());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_button_facebook));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aChinaLocaleGetsTheSecondSheet() {
        shareGrid();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.shareToWechat));
    }

    @Test
    public void eachTargetToastsWithoutItsAppAndSendsTheImageWithIt() {
        shareGrid();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With the package missing, the first target shows a toast and the sheet stays open.
        sheet.findViewById(R.id.share_button_facebook).performClick();
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        install("com.facebook.katana");
        sheet.findViewById(R.id.share_button_facebook).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Once the package is installed, the Intent is aimed at it and carries the saved image as
        // EXTRA_STREAM, and the sheet closes.
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals(new File(ImageSaver.imagePath).getPath(), ((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertFalse(sheet.isShowing());

        // ShareDialog2 is built directly on the sheet's context, so that its targets can be tested
        // without the locale qualifier.
        ShareDialog2 second = new ShareDialog2(sheet.getContext());
        second.show();
        second.dialog.findViewById(R.id.shareToQQ).performClick();
        assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        second.dialog.findViewById(R.id.shareToQQ).performClick();
        assertEquals("com.tencent.mobileqq", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
        // A successful share on this sheet also shows a toast and closes the dialog.
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());
        assertFalse(second.dialog.isShowing());

        ShareDialog2 third = new ShareDialog2(sheet.getContext());
        third.show();
        // The save item only shows a toast and closes; it starts no activity.
        third.dialog.findViewById(R.id.shareItemSave).performClick();
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        assertFalse(third.dialog.isShowing());
    }

    private static void shareFrom(Dialog dialog) {
        // Deletes the old picture first, so the wait below proves that a new one was written.
        // "none" is used when the path is still null.
        new File(ImageSaver.imagePath == null ? "none" : ImageSaver.imagePath).delete();
        dialog.findViewById(R.id.share_button).performClick();
        // Waits until the path is set, the file exists and the latest dialog is the share sheet.
        Host.waitFor(() -> ImageSaver.imagePath != null && new File(ImageSaver.imagePath).exists()
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_button_facebook) != null);
    }

    @Test
    public void singleAchievementDialogsSaveTheirPictureThenOfferTheSheet() {
        Host.startService();
        AchievementDao earned = new AchievementDao();
        // Marks the achievement with serial 1 as earned. The grid's first cell is that
        // achievement, and the second is one not yet earned.
        earned.serial = 1;
        AchievementDao.save(earned, TomatoApplication.getInstance().getDatabaseHelper());
        AchievementActivity activity = Host.start(AchievementActivity.class, null).get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);

        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        // The dialog for an achievement that has not been earned hides its share button.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.share_button).getVisibility());

        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
        Dialog own = ShadowDialog.getLatestDialog();
        assertEquals("Finish your first tomato.", ((TextView) own.findViewById(R.id.granted_activity_message)).getText().toString());
        shareFrom(own);

        // An ImageShareDialog that is built and shown directly has to save its picture and offer
        // the sheet in the same way.
        ImageShareDialog fresh = new ImageShareDialog(activity);
        fresh.setTitle("First tomato");
        fresh.setCount(1);
        fresh.show(false);
        shareFrom(ShadowDialog.getLatestDialog());
    }
}
