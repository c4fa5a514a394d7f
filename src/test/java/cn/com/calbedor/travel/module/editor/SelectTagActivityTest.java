package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.TagEntity;

@RunWith(RobolectricTestRunner.class)
public class SelectTagActivityTest extends EditorTestCase {

    @Test
    public void checksTypedTagsAndKeepsAtMostThree() throws Exception {
        ArrayList<TagEntity> chosen = new ArrayList<>();
        chosen.add(new TagEntity("游玩", "1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTagActivity.class).putParcelableArrayListExtra("tagSelect", chosen);
        SelectTagActivity tags = Robolectric.buildActivity(SelectTagActivity.class, intent).setup().get();
        ViewGroup added = tags.findViewById(R.id.llt_add_tag);
        assertEquals(1, added.getChildCount());
        // a space ends a typed tag
        type(tags, R.id.edt_tag, "游玩 ");
        assertEquals("这个标签已经添加过了", dialogTitle());
        type(tags, R.id.edt_tag, "赌博 ");
        waitFor(() -> dialogTitle().equals("内容包含敏感词<赌博>，请修改后再提交"));
        type(tags, R.id.edt_tag, "看日出 ");
        waitFor(() -> added.getChildCount() == 2);
        click(tags, R.id.txt_hotel);
        click(tags, R.id.txt_diving);
        assertEquals("最多选择3个标签", dialogTitle());
        click(tags, R.id.txt_play);

        click(tags, R.id.txt_page_bottom);
        assertEquals(65286, shadowOf(tags).getResultCode());
        ArrayList<TagEntity> result = shadowOf(tags).getResultIntent().getParcelableArrayListExtra("tagSelect");
        assertEquals(2, result.size());
        assertEquals("看日出", result.get(0).getText());
        assertEquals("99", result.get(0).getCode());
        assertEquals("301", result.get(1).getCode());
    }
}
