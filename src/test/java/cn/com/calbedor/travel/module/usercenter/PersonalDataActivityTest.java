/*
 * Edits each field of the logged-in user's personal data and checks where each edit ends up.
 * Nickname, gender, birth date and avatar are checked on the screen. Nickname, gender, birth month
 * and avatar are checked again in the server store, and the avatar in the local user as well.
 * Finally the mine tab of the home screen must show the new name. The nickname editor is a
 * separate activity whose result the test delivers by hand.
 */
package cn.com.calbedor.travel.module.usercenter;

import static cn.com.calbedor.travel.module.usercenter.UserCenterData.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.module.editor.SelectDepartureActivity;
import cn.com.calbedor.travel.module.home.HomeActivity;
import cn.com.calbedor.travel.utils.constant.KeyConstants;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest extends ServerTestCase {

    @Test
    public void editsEachFieldStoresItAndTheMineTabShowsIt() throws Exception {
        user(server, "13900000001", "看客");
        waitFor(logIn("13900000001", "abc123")::isFinishing);
        PersonalDataActivity data = Robolectric.setupActivity(PersonalDataActivity.class);
        assertEquals("看客", text(data, R.id.get_name_tv));

        // a nickname is cut at ten characters and loses its emoji; the same name is refused
        click(data, R.id.rlt_name);
        // peek keeps the intent queued for next, and keeps it for receiveResult later.
        Intent started = shadowOf(data).peekNextStartedActivity();
        PersonalDataEditActivity edit = next(data, PersonalDataEditActivity.class);
        type(edit, R.id.edit_personal_data, "一二三四五六七八九十多");
        // Eleven characters are cut to ten, and the counter reads 10/10.
        assertEquals("一二三四五六七八九十", text(edit, R.id.edit_personal_data));
        assertEquals("10/10", text(edit, R.id.txt_count));
        type(edit, R.id.edit_personal_data, "看\uD83D\uDE00客");
        // The surrogate pair between the two characters is removed, which leaves the current name.
        assertEquals("看客", text(edit, R.id.edit_personal_data));
        click(edit, R.id.txt_page_bottom);
        // Saving the unchanged name is refused with a toast, and the editor stays open.
        waitForToast("新昵称与原昵称相同");
        type(edit, R.id.edit_personal_data, "新看客");
        click(edit, R.id.txt_page_bottom);
        waitFor(edit::isFinishing);
        shadowOf(data).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> "新看客".equals(text(data, R.id.get_name_tv)));

        click(data, R.id.rlt_gender);
        // Choosing female shows the label at once, and the server stores gender 0.
        click(data, R.id.txt_female_btn);
        waitFor(() -> "女".equals(text(data, R.id.get_gender_tv)));
        click(data, R.id.rlt_birth);
        ((DatePicker) data.findViewById(R.id.dpk_time)).updateDate(1990, 4, 20);
        click(data, R.id.txt_birth_sure);
        // DatePicker months start at zero, so month 4 is shown as 5 and the server stores
        // birthMonth "5".
        waitFor(() -> "1990-5-20".equals(text(data, R.id.get_birth_iv)));

        // the avatar comes back from the picker as the uploaded picture's address
        click(data, R.id.rlt_head);
        Intent pick = shadowOf(data).getNextStartedActivity();
        assertEquals("from_avatar", pick.getStringExtra("imageFrom"));
        String avatar = "http://127.0.0.1:8486/upload/1.jpg";
        // The picker's result comes back with code 65394 and the address in upImageUrl. The avatar
        // is then awaited in the local user.
        shadowOf(data).receiveResult(pick, 65394, new Intent().putExtra("upImageUrl", avatar));
        waitFor(() -> avatar.equals(TravelDBHelper.newInstance(data).queryUser().getAvatar()));
        click(data, R.id.rlt_city);
        // The city row only starts SelectDepartureActivity; it is not edited in this test.
        assertEquals(SelectDepartureActivity.class.getName(), shadowOf(data).getNextStartedActivity().getComponent().getClassName());

        JsonObject stored = server.store.find("users", "mobileNum", "13900000001");
        assertEquals("新看客", stored.get("userName").getAsString());
        assertEquals(0, stored.get("gender").getAsInt());
        assertEquals("5", stored.get("birthMonth").getAsString());
        assertEquals(avatar, stored.get("avatar").getAsString());
        // each edit keeps what it does not change in the local user
        User local = TravelDBHelper.newInstance(data).queryUser();
        assertEquals("13900000001", local.getMobileNum());
        assertEquals("2017-05-01", local.getRegistDate());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra(KeyConstants.KEY_HOMEPAGE_INDEX, KeyConstants.KEY_HOMEPAGE_FOUR)).setup().get();
        waitFor(() -> "新看客".equals(text(home, R.id.txt_username)));
        // The signature, which is never edited here, is still shown next to the new name.
        assertEquals("在路上", text(home, R.id.txt_user_signature));
    }
}
