/*
 * Walks the self-registration forms as a user would. Fields are typed, and the form is submitted
 * early to see each validation toast. The remaining fields are then filled through picker dialogs
 * until the success toast appears. The person form is reached from the login screen, and the
 * vehicle form from a home grid tile after logging in. Each test then reads the stored
 * registration from app.server.directory to check the values the form sent. Screens steps idle the
 * main looper after each tap, so a result can be asserted right after the tap.
 */
package com.lantatia.video.ui.main;

import static com.lantatia.video.ui.main.AppDriver.click;
import static com.lantatia.video.ui.main.AppDriver.type;
import static com.lantatia.video.ui.main.AppDriver.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantatia.video.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Self-help registration of a person (from the login screen) and of a vehicle (from the home grid). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** Opens a picker, waits for its rows, picks one and confirms. */
    private static void pick(Activity form, int fieldId, int position, int rowId) throws Exception {
        // Tapping the field opens a picker dialog. Screens.dialog returns the latest dialog shown,
        // so it must come after the click.
        click(form, fieldId);
        Dialog dialog = Screens.dialog();
        // Waits for the list to hold more than position rows, then taps rowId in that row, or the
        // row itself if rowId is its own id. The choice counts only once tv_select_member confirms
        // it.
        Screens.tapRow(dialog.getWindow().getDecorView(), R.id.member_list_recyclerview, position, rowId);
        Screens.clickIn(dialog, R.id.tv_select_member);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void personRegistersWithTypePhotoAndJurisdiction() throws Exception {
        // Starts from the login screen with the local server address already saved.
        Activity login = Screens.loginScreen(app);
        click(login, R.id.rl_selfhelp_registration);
        Activity hub = app.follow(login);
        click(hub, R.id.lin_personnel_registration);
        Activity form = app.follow(hub);

        type(form, R.id.et_user_name, "赵六");
        type(form, R.id.et_idcard, "210102199404041234");
        // Seven digits are too short, so submitting gives the format toast. The valid eleven-digit
        // number then replaces it.
        type(form, R.id.et_phone_number, "1380000");
        click(form, R.id.tv_registration);
        waitForToast("手机号码格式错误");
        type(form, R.id.et_phone_number, "13800000006");

        // Business-type position 1 shows 外卖 and is sent as serviceType 2.
        pick(form, R.id.tv_business_type, 1, R.id.lin_item_team_type);
        assertEquals("外卖", text(form, R.id.tv_business_type));

        // the photo dialog: 从相册选择 opens the gallery, 拍照 the camera
        click(form, R.id.iv_taking_pictures);
        // Choosing the album only has to start an ACTION_PICK intent. The test checks the action
        // and gives no result back.
        Screens.clickIn(Screens.dialog(), R.id.tv_choose_photo);
        assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivity().getAction());
        // Registers an activity for ACTION_IMAGE_CAPTURE with the package manager, so resolving
        // the capture intent finds a camera to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(form, R.id.iv_taking_pictures);
        Screens.clickIn(Screens.dialog(), R.id.tv_take_photo);
        Intent capture = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Returns a 40x30 bitmap under the data extra as an OK result to the capture intent. This
        // photo is what gives the stored photoSize a value above 0.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, shot);

        // In the jurisdiction list the tap goes on the row's select icon. Position 0 shows 城北社区
        // and is sent as departCode 2100.
        pick(form, R.id.tv_jurisdiction, 0, R.id.iv_select);
        assertEquals("城北社区", text(form, R.id.tv_jurisdiction));
        type(form, R.id.ev_residential_address, "城北社区3号楼");
        click(form, R.id.tv_registration);
        // A successful save also finishes the form.
        waitForToast("登记成功");
        assertTrue(form.isFinishing());
        // The first stored person registration holds the typed name and the codes of the two
        // picks.
        JsonObject person = app.server.directory.personRegistrations.get(0);
        assertEquals("赵六", person.get("realName").getAsString());
        assertEquals("2", person.get("serviceType").getAsString());
        assertEquals("2100", person.get("departCode").getAsString());
        assertTrue(person.get("photoSize").getAsInt() > 0);
    }

    /** zhangsan's vehicle registration form, opened from the home grid's registration hub. */
    private Activity vehicleForm() throws Exception {
        // Logs in, then taps home grid position 6, which opens the registration hub; the hub's
        // vehicle entry opens the form.
        MainTabActivity tabs = Screens.logIn(app, "zhangsan");
        Screens.tapRow(Screens.content(tabs), R.id.home_recyclerview, 6, R.id.lin_home_sitem);
        Activity hub = app.follow(tabs);
        click(hub, R.id.lin_vehicle_registration);
        return app.follow(hub);
    }

    @Test
    public void truckRegistersWithColourAndTyreNumber() throws Exception {
        Activity form = vehicleForm();

        type(form, R.id.et_user_name, "张三");
        // Seventeen digits fail the ID check. The eighteen-digit number typed afterwards passes.
        type(form, R.id.et_idcard, "21010219900101123");
        type(form, R.id.et_phone_number, "13800000001");
        click(form, R.id.tv_registration);
        waitForToast("身份证号码格式错误");
        type(form, R.id.et_idcard, "210102199001011234");

        // Vehicle type position 1 (货车) hides the plate row and shows the tyre-number row, so the
        // form now asks for the tyre number instead of a plate.
        pick(form, R.id.tv_vehicle_type, 1, R.id.lin_item_type_group);
        assertEquals("货车", text(form, R.id.tv_vehicle_type));
        assertEquals(View.GONE, form.findViewById(R.id.lin_vehicle_plate).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.lin_tyrenumber).getVisibility());
        // With the other fields valid, submitting now stops on the empty colour.
        click(form, R.id.tv_registration);
        waitForToast("车辆颜色不能为空");

        // Tyre-number position 2 shows 十轮 and is sent as tyreNumber 3. Vehicle type position 1 is
        // sent as carType 2.
        pick(form, R.id.tv_tyrenumber, 2, R.id.lin_item_type_group);
        assertEquals("十轮", text(form, R.id.tv_tyrenumber));
        type(form, R.id.et_vehicle_color, "红色");
        click(form, R.id.tv_registration);
        waitForToast("车辆登记成功");
        // The saved car holds the corrected eighteen-digit ID, not the rejected one.
        JsonObject car = app.server.directory.carRegistrations.get(0);
        assertEquals("2", car.get("carType").getAsString());
        assertEquals("3", car.get("tyreNumber").getAsString());
        assertEquals("红色", car.get("color").getAsString());
        assertEquals("210102199001011234", car.get("citizenNo").getAsString());
    }

    /** A choice that a later pick drops no longer shows, as it is no longer sent. */
    @Test
    public void vehicleChoicesDroppedByALaterPickNoLongerShow() throws Exception {
        Activity form = vehicleForm();

        pick(form, R.id.tv_vehicle_type, 1, R.id.lin_item_type_group);
        // The load type is picked first, so the tyre-number pick after it can be seen to clear it.
        pick(form, R.id.tv_load_type, 1, R.id.lin_item_type_group);
        pick(form, R.id.tv_tyrenumber, 2, R.id.lin_item_type_group);
        assertEquals("", text(form, R.id.tv_load_type));
        // Switching the vehicle type to position 3 clears the tyre number picked while the truck
        // was chosen.
        pick(form, R.id.tv_vehicle_type, 3, R.id.lin_item_type_group);
        assertEquals("", text(form, R.id.tv_tyrenumber));
    }
}
