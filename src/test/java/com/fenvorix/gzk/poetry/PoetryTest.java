/*
 * Robolectric tests that drive the poetry screens by tapping real views and reading back the texts
 * they show: the four-tab browser, the works of a type or form, poet lists, poem and poet detail,
 * search and collections. The private helpers each end a user action with settle() before anything
 * is read. row() scrolls a RecyclerView first so the holder at a position exists. Each test signs
 * in with its own number, then starts screens with start, follow and next from AppTest. It checks
 * started intents, toasts, dialogs and player state, and some tests call PoetryApi or StudyApi
 * directly to set up or reshape data.
 */
package com.fenvorix.gzk.poetry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvorix.gzk.AppTest;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.base.ApiClient;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.model.PoetryTypeBean;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.study.StudyApi;
import com.fenvorix.gzk.ui.aty.CollectionActivity;
import com.fenvorix.gzk.ui.aty.CollectionPoetrysActivity;
import com.fenvorix.gzk.ui.aty.MainActivity;
import com.fenvorix.gzk.ui.aty.PoetDesActivity;
import com.fenvorix.gzk.ui.aty.PoetWorksActivity;
import com.fenvorix.gzk.ui.aty.PoetryActivity;
import com.fenvorix.gzk.ui.aty.PoetryDesActivity;
import com.fenvorix.gzk.ui.aty.SearchPoetryActivity;
import com.fenvorix.gzk.ui.aty.SearchPoetsActivity;
import com.fenvorix.gzk.ui.aty.VipActivity;
import com.fenvorix.gzk.ui.aty.WorksActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.ui.frag.HotPoetryFragment;
import com.fenvorix.gzk.ui.frag.PoetryFragment;
import com.weavey.loading.lib.LoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Poetry: from Home's tool 诗词 and Mine's 收藏, against the replacement server. */
public class PoetryTest extends AppTest {

    /** The texts of the shown TextViews under the view, in layout order. */
    private static List<String> texts(View v) {
        // Walks the tree depth first and collects text in child order. EditText is a TextView, so
        // typed text is included too.
        List<String> out = new ArrayList<>();
        // Any view that is not VISIBLE (INVISIBLE or GONE) returns nothing, and its whole subtree
        // is dropped with it. poemDetailShowsTextNotesAuthorAndCollects relies on this to show
        // that a hidden loading box no longer contributes its label.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static void tap(View v) {
        // performClick calls the click listener directly, with no touch events, so a view must
        // have a listener for anything to happen.
        v.performClick();
        settle();
    }

    /** The row at the position, scrolled into view as the user would. */
    private static View row(RecyclerView r, int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        // Scrolling and then settling first gets the row bound; if it still is not, .itemView
        // throws a NullPointerException.
        r.scrollToPosition(position);
        settle();
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView r, int position) {
        tap(row(r, position));
    }

    /** The player is prepared on a thread of the screen's own: waits (a bounded while) until it shows a duration. */
    private static void awaitDuration(TextView allTime) {
        // Stops as soon as the field is non-empty and not "00:00". After 20 rounds it gives up
        // silently, and the caller's next assertion on the duration then fails.
        for (int i = 0; i < 20 && (allTime.length() == 0 || "00:00".contentEquals(allTime.getText())); i++) settle();
    }

    private static PoetryActivity poetry() {
        // Started with no intent, the same as opening the screen with no extras.
        return start(PoetryActivity.class, null);
    }

    private static PoetryDesActivity poem(String id) {
        // The poem id, such as "p1", travels in the "poetry_des_id" extra that the detail screen
        // reads.
        return start(PoetryDesActivity.class, new Intent().putExtra("poetry_des_id", id));
    }

    /** The recycler under the poetry tab's page. */
    private static RecyclerView page(PoetryActivity a, int tab, int recyclerId) {
        ViewPager pager = a.findViewById(R.id.vp_type);
        // Searches only inside the pager child at that index, so the same recycler id on other
        // pages is never matched.
        return ((ViewGroup) pager.getChildAt(tab)).findViewById(recyclerId);
    }

    /** Types the keyword and presses the keyboard's search key; Robolectric needs to be told where the focus is. */
    private static void search(Activity a, int boxId, String keyword) {
        EditText box = a.findViewById(boxId);
        box.setText(keyword);
        shadowOf(a).setCurrentFocus(box);
        // Calls the box's editor action handling with IME_ACTION_SEARCH, which is the same path
        // the keyboard's search key takes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void homeToolOpensPoetryWithItsFourTabs() {
        // agree and chooseGrade(0) come before MainActivity starts, as the home screen flow
        // requires here.
        agree();
        chooseGrade(0);
        MainActivity main = start(MainActivity.class, null);
        tap(main.findViewById(R.id.iv_scgf));
        PoetryActivity poetry = follow(main, PoetryActivity.class);
        ViewGroup tabs = poetry.findViewById(R.id.tab_layout);
        // Because texts keeps layout order, this checks both the four labels and their order.
        assertEquals(Arrays.asList("推荐", "类型", "作者", "形式"), texts(tabs));
        // The third child of the tab row is 作者, so the pager must move to index 2.
        tap(tabs.getChildAt(2));
        assertEquals(2, ((ViewPager) poetry.findViewById(R.id.vp_type)).getCurrentItem());
    }

    @Test
    public void recommendedShowsTypesAndPoetsThatOpenTheirScreens() {
        // Each test signs in with a different number, so users and their collections do not carry
        // over between tests.
        signIn("13900001001");
        PoetryActivity poetry = poetry();
        RecyclerView hot = page(poetry, 0, R.id.recycler);
        // The recommended list alternates header and strip: row 0 is the types header, 1 the types
        // strip, 2 the poets header and 3 the poets strip.
        assertEquals(Arrays.asList("诗词类型", "更多"), texts(row(hot, 0)));
        RecyclerView types = row(hot, 1).findViewById(R.id.rtv_poetry_type);
        assertEquals(3, types.getAdapter().getItemCount());
        tapRow(types, 0);
        // peekNextStartedActivity leaves the intent in place, so next() can still check the
        // started class afterwards.
        assertEquals("高中必背", shadowOf(poetry).peekNextStartedActivity().<PoetryTypeBean>getParcelableExtra("Poetry_Type_Bean").getName());
        next(poetry, WorksActivity.class);
        RecyclerView poets = row(hot, 3).findViewById(R.id.rtv_poet_type);
        assertEquals(Arrays.asList("李白", "杜甫", "苏轼", "屈原"), texts(poets, R.id.tv_poet_name));
        tapRow(poets, 1);
        assertEquals("杜甫", shadowOf(poetry).peekNextStartedActivity().<PoetBean>getParcelableExtra("Poet_Bean").getAuthorName());
        next(poetry, PoetDesActivity.class);
        // The poets header's 更多 jumps to the 作者 tab (2), and the types header's jumps to 类型 (1).
        tap(row(hot, 2).findViewById(R.id.tv_more));
        assertEquals(2, ((ViewPager) poetry.findViewById(R.id.vp_type)).getCurrentItem());
        tap(row(hot, 0).findViewById(R.id.tv_more));
        assertEquals(1, ((ViewPager) poetry.findViewById(R.id.vp_type)).getCurrentItem());
        tap(poetry.findViewById(R.id.rl_to_search));
        next(poetry, SearchPoetryActivity.class);
    }

    @Test
    public void reloadedRecommendedListsReplaceTheShownTypesAndPoets() {
        signIn("13900001016");
        PoetryActivity poetry = poetry();
        HotPoetryFragment hot = null;
        // HotPoetryFragment is nested: it sits in the child fragment manager of a top-level
        // fragment. If none is found, hot stays null and the call at 174 throws.
        for (Fragment f : poetry.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (tab instanceof HotPoetryFragment) hot = (HotPoetryFragment) tab;
            }
        }
        // the same rows get new lists, as a reload delivers them
        PoetryApi api = ApiClient.getRetrofit().create(PoetryApi.class);
        // blockingFirst fetches synchronously, so the test holds the same data a reload would
        // bring.
        BaseModel<List<PoetryTypeBean>> types = api.getTypeTree().blockingFirst();
        BaseModel<BasePage<PoetBean>> poets = api.getAuthorList("", "", 1, 20).blockingFirst();
        // Reversing makes the new order differ from the shown one. Example: types 高中必背, 主题分类, 节日诗词
        // become 节日诗词 first, which is why row 0 must now open 节日诗词.
        Collections.reverse(types.getData());
        Collections.reverse(poets.getData().getList());
        // Both lists are pushed into the fragment's existing rows, without a new screen.
        hot.showPoetryTypes(types);
        hot.showAuthors(poets);
        settle();
        RecyclerView list = page(poetry, 0, R.id.recycler);
        tapRow(row(list, 1).findViewById(R.id.rtv_poetry_type), 0);
        // getNextStartedActivity consumes the intent, so the poet tap below is checked against its
        // own intent.
        assertEquals("节日诗词", shadowOf(poetry).getNextStartedActivity().<PoetryTypeBean>getParcelableExtra("Poetry_Type_Bean").getName());
        RecyclerView strip = row(list, 3).findViewById(R.id.rtv_poet_type);
        // The expected name is read from the reversed data rather than fixed in the test, so it
        // holds whatever the poet list contains.
        String first = poets.getData().getList().get(0).getAuthorName();
        assertEquals(first, texts(strip, R.id.tv_poet_name).get(0));
        tapRow(strip, 0);
        assertEquals(first, shadowOf(poetry).getNextStartedActivity().<PoetBean>getParcelableExtra("Poet_Bean").getAuthorName());
    }

    @Test
    public void aRecreatedPoetryScreenKeepsOneOfItsPages() {
        // There is no sign-in: setup runs create, start and resume, and recreate rebuilds the
        // screen with its saved state.
        ActivityController<PoetryActivity> c = Robolectric.buildActivity(PoetryActivity.class).setup();
        c.recreate();
        settle();
        int pages = 0;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PoetryFragment) pages++;
        }
        // A restored page plus a newly added one would count 2, so exactly one PoetryFragment must
        // remain.
        assertEquals(1, pages);
    }

    @Test
    public void typesFilterByNameAndOpenTheirWorks() {
        signIn("13900001002");
        PoetryActivity poetry = poetry();
        RecyclerView grid = page(poetry, 1, R.id.recycler);
        assertEquals(Arrays.asList("高中必背", "主题分类", "节日诗词"), texts(grid, R.id.tv_item_poetry_type));
        // The filter box lives on the 类型 page itself, pager child 1.
        EditText filter = ((ViewGroup) ((ViewPager) poetry.findViewById(R.id.vp_type)).getChildAt(1)).findViewById(R.id.et_search);
        filter.setText("节日");
        settle();
        // Typing 节日 narrows the grid to the single matching type.
        assertEquals(Arrays.asList("节日诗词"), texts(grid, R.id.tv_item_poetry_type));
        tapRow(grid, 0);
        WorksActivity works = follow(poetry, WorksActivity.class);
        assertEquals(Arrays.asList("中秋", "水调歌头·明月几时有"), texts(works.findViewById(R.id.recycler)));
        filter.setText("");
        settle();
        // getChildCount counts attached rows. It equals 3 here only because all three types fit on
        // screen after the filter is cleared.
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void poetsFollowTheDynastyStripAndOpenTheirDetail() {
        signIn("13900001003");
        PoetryActivity poetry = poetry();
        ViewGroup tab = (ViewGroup) ((ViewPager) poetry.findViewById(R.id.vp_type)).getChildAt(2);
        RecyclerView dynasties = tab.findViewById(R.id.rl_dynasty), poets = tab.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("先秦", "唐代", "宋代"), texts(dynasties, R.id.tv_chapter));
        // The first dynasty, 先秦, starts selected, and its poets (屈原) are the ones shown.
        assertTrue(dynasties.getChildAt(0).findViewById(R.id.tv_chapter).isSelected());
        assertEquals(Arrays.asList("屈原"), texts(poets, R.id.tv_name));
        // Tapping 唐代 replaces the poet list with that dynasty's poets.
        tapRow(dynasties, 1);
        assertEquals(Arrays.asList("李白", "杜甫"), texts(poets, R.id.tv_name));
        // a pull up past the last page asks for nothing more
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = tab.findViewById(R.id.refresh_layout);
        // The last page is already loaded, so the load-more request must end at once with nothing
        // added.
        refresh.autoLoadmore();
        settle();
        assertFalse(refresh.isLoading());
        assertEquals(Arrays.asList("李白", "杜甫"), texts(poets, R.id.tv_name));
        tapRow(poets, 0);
        PoetDesActivity poet = follow(poetry, PoetDesActivity.class);
        assertEquals("李白", text(poet, R.id.tv_name));
        // This tab's search entry opens the poet search, not the poem search.
        tap(tab.findViewById(R.id.rl_to_search));
        next(poetry, SearchPoetsActivity.class);
    }

    @Test
    public void dynastiesThatFailedToLoadComeWithAPullDown() {
        signIn("13900001017");
        // The network is off while the screen starts, so the first load of dynasties fails.
        network(false);
        PoetryActivity poetry = poetry();
        ViewGroup tab = (ViewGroup) ((ViewPager) poetry.findViewById(R.id.vp_type)).getChildAt(2);
        network(true);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) tab.findViewById(R.id.refresh_layout)).autoRefresh();
        settle();
        assertEquals(Arrays.asList("先秦", "唐代", "宋代"), texts(tab.findViewById(R.id.rl_dynasty), R.id.tv_chapter));
        assertEquals(Arrays.asList("屈原"), texts(tab.findViewById(R.id.recycler), R.id.tv_name));
    }

    @Test
    public void formTilesOpenTheWorksOfTheirForm() {
        signIn("13900001004");
        PoetryActivity poetry = poetry();
        ViewGroup tab = (ViewGroup) ((ViewPager) poetry.findViewById(R.id.vp_type)).getChildAt(3);
        // The 形式 tab hides its search entry.
        assertEquals(View.GONE, tab.findViewById(R.id.rl_to_search).getVisibility());
        RecyclerView tiles = tab.findViewById(R.id.recycler);
        assertEquals(3, tiles.getChildCount());
        // The second tile opens PoetWorksActivity, which lists only the poems of that form.
        tapRow(tiles, 1);
        PoetWorksActivity works = follow(poetry, PoetWorksActivity.class);
        assertEquals(Arrays.asList("水调歌头·明月几时有", "念奴娇·赤壁怀古"), texts(works.findViewById(R.id.recycler), R.id.tv_item_poetry_title));
    }

    @Test
    public void worksOfATypeComeInSectionsAndOpenThePoem() {
        signIn("13900001005");
        PoetryActivity poetry = poetry();
        tapRow(page(poetry, 1, R.id.recycler), 0);
        WorksActivity works = follow(poetry, WorksActivity.class);
        RecyclerView sections = works.findViewById(R.id.recycler);
        // Each section row shows its header followed by its poem titles, for example 必修上册 with one
        // poem and 必修下册 with three.
        assertEquals(Arrays.asList("必修上册", "将进酒"), texts(sections.getChildAt(0)));
        assertEquals(Arrays.asList("必修下册", "登高", "念奴娇·赤壁怀古", "离骚（节选）"), texts(sections.getChildAt(1)));
        // The poems of a section sit in a recycler nested inside the section row.
        tapRow(sections.getChildAt(0).findViewById(R.id.recycler), 0);
        PoetryDesActivity des = follow(works, PoetryDesActivity.class);
        assertEquals("将进酒", text(des, R.id.tv_name));
    }

    @Test
    public void aPoetsWorksOpenAPoemAndCloseTheOldOne() {
        signIn("13900001006");
        PoetryDesActivity old = poem("p4");
        // The poet's works open straight from a poem's detail.
        tap(old.findViewById(R.id.rt_poetry_list));
        PoetWorksActivity works = follow(old, PoetWorksActivity.class);
        RecyclerView list = works.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("登高", "春望"), texts(list, R.id.tv_item_poetry_title));
        tapRow(list, 1);
        // Opening a poem from that list finishes the earlier detail screen, so only one detail
        // stays open.
        assertTrue(old.isFinishing());
        assertEquals("春望", text(follow(works, PoetryDesActivity.class), R.id.tv_name));
    }

    @Test
    public void poemDetailShowsTextNotesAuthorAndCollects() {
        signIn("13900001007");
        PoetryDesActivity des = poem("p1");
        assertEquals("静夜思", text(des, R.id.tv_name));
        assertEquals("李白 〔唐代〕", text(des, R.id.tv_author));
        // The content keeps the line break between the two couplets.
        assertEquals("床前明月光，疑是地上霜。\n举头望明月，低头思故乡。", text(des, R.id.tv_content));
        assertFalse("the loading box is closed", texts(des.getWindow().getDecorView()).contains("加载中"));
        // The first analysis row lists its title, body and source in layout order.
        assertEquals(Arrays.asList("赏析", "全诗语言平白如话，借月光写乡愁，“举头”“低头”两个动作把思绪推向高潮。", "编写组"),
                texts(((RecyclerView) des.findViewById(R.id.recycler)).getChildAt(0)));
        // rt_yi swaps the content to the translation, and a second tap undoes it before rt_zu is
        // tried.
        tap(des.findViewById(R.id.rt_yi));
        assertTrue(text(des, R.id.tv_content).startsWith("明亮的月光洒在床前"));
        tap(des.findViewById(R.id.rt_yi));
        tap(des.findViewById(R.id.rt_zu));
        assertEquals("疑：好像。举头：抬头。", text(des, R.id.tv_content));
        // A second tap on rt_zu restores the original text.
        tap(des.findViewById(R.id.rt_zu));
        assertTrue(text(des, R.id.tv_content).startsWith("床前明月光"));

        tap(des.findViewById(R.id.rt_collection));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(des.findViewById(R.id.rt_collection).isSelected());
        // Collecting while signed in starts no other screen.
        assertNull("no second login", shadowOf(des).peekNextStartedActivity());
        // A freshly started detail for p1 shows the collected state, so it comes from the server
        // and not from the first screen.
        assertTrue("the server keeps it", poem("p1").findViewById(R.id.rt_collection).isSelected());
        tap(des.findViewById(R.id.rt_collection));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // Uncollecting is checked the same way, on a new screen.
        assertFalse(poem("p1").findViewById(R.id.rt_collection).isSelected());

        assertEquals("字太白，号青莲居士，唐代浪漫主义诗人，被誉为“诗仙”。", text(des, R.id.tv_authordes));
        tap(des.findViewById(R.id.rt_author_des));
        assertEquals("李白", text(follow(des, PoetDesActivity.class), R.id.tv_name));
    }

    @Test
    public void poemAndAuthorAudioPlayPauseAndSeek() {
        // Each URL gets a duration in milliseconds and no preparation delay. 75000 ms shows as
        // "01:15", 9000 as "00:09" and 130000 as "02:10".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://voice.example/poem/p1.mp3"), new ShadowMediaPlayer.MediaInfo(75000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://voice.example/poet/a1.mp3"), new ShadowMediaPlayer.MediaInfo(9000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://voice.example/poem/p1-shangxi.mp3"), new ShadowMediaPlayer.MediaInfo(130000, 0));
        signIn("13900001008");
        PoetryDesActivity des = poem("p1");
        tap(des.findViewById(R.id.iv_voice1));
        awaitDuration(des.findViewById(R.id.tv_all_time));
        ImageView button = des.findViewById(R.id.iv_play_to_stop);
        assertTrue(des.findViewById(R.id.rl_play_voive).isShown());
        assertEquals("01:15", text(des, R.id.tv_all_time));
        // While playing, the button shows the stop icon.
        assertEquals(R.drawable.ic_stop, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertNotEquals("00:00", text(des, R.id.tv_play_time));

        // Pausing swaps the icon to play, and the play time must not move across a settle.
        tap(button);
        assertEquals(R.drawable.ic_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        String paused = text(des, R.id.tv_play_time);
        settle();
        assertEquals(paused, text(des, R.id.tv_play_time));

        SeekBar bar = des.findViewById(R.id.pseekbar);
        // The drag is simulated through the bar's own listener: start, change with fromUser set to
        // true, then stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(60000);
        drag.onProgressChanged(bar, 60000, true);
        // 60000 ms shows as "01:00" while dragging.
        assertEquals("01:00", text(des, R.id.tv_play_time));
        drag.onStopTrackingTouch(bar);
        tap(button);
        assertEquals(R.drawable.ic_stop, shadowOf(button.getDrawable()).getCreatedFromResId());
        // After resuming, the "01:0" prefix allows a few seconds of playback past the seek point.
        assertTrue(text(des, R.id.tv_play_time).startsWith("01:0"));

        tap(des.findViewById(R.id.iv_voice3));
        awaitDuration(des.findViewById(R.id.tv_all_time2));
        // Starting the author's audio hides the poem's player section.
        assertFalse("one player section at a time", des.findViewById(R.id.rl_play_voive).isShown());
        assertTrue(des.findViewById(R.id.rl_play_voice1).isShown());
        assertEquals("00:09", text(des, R.id.tv_all_time2));

        View row = ((RecyclerView) des.findViewById(R.id.recycler)).getChildAt(0);
        tap(row.findViewById(R.id.iv_voice_1));
        // Playing from an analysis row hides the author's player section.
        awaitDuration(row.findViewById(R.id.tv_all_time));
        assertFalse(des.findViewById(R.id.rl_play_voice1).isShown());
        assertEquals("02:10", ((TextView) row.findViewById(R.id.tv_all_time)).getText().toString());
    }

    @Test
    public void vipPoemAsksANonVipUserToJoinAndShowsAfterTheUserReloads() {
        UserEntity user = signIn("13900001009");
        PoetryDesActivity des = poem("p3");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A non-VIP user opening p3 gets the join dialog, and the poem's title is not shown.
        assertTrue(dialog.isShowing());
        assertNotEquals("登高", text(des, R.id.tv_name));
        tap(dialog.findViewById(R.id.tv_confirm));
        next(des, VipActivity.class);

        // The server marks the user as VIP, and posting the user on the EventBus makes the open
        // screen reload.
        server.setVip(user.getId(), true);
        EventBus.getDefault().post(user);
        settle();
        // After the reload the dialog is gone and the poem shows.
        assertFalse(dialog.isShowing());
        assertEquals("登高", text(des, R.id.tv_name));

        // For a VIP user, p5 opens without a dialog.
        assertEquals("a VIP opens VIP poems at once", "水调歌头·明月几时有", text(poem("p5"), R.id.tv_name));
        server.setVip(user.getId(), false);
        PoetryDesActivity other = poem("p5");
        // Cancelling the dialog finishes the poem screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));
        assertTrue("cancel leaves the poem", other.isFinishing());
    }

    @Test
    public void poetDetailShowsIntroAudioSectionsAndWorks() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://voice.example/poet/a1.mp3"), new ShadowMediaPlayer.MediaInfo(9000, 0));
        signIn("13900001010");
        PoetryDesActivity des = poem("p2");
        // rt_author_des on a poem opens its poet's detail.
        tap(des.findViewById(R.id.rt_author_des));
        PoetDesActivity poet = follow(des, PoetDesActivity.class);
        assertEquals("李白", text(poet, R.id.tv_name));
        assertFalse("the loading box is closed", texts(poet.getWindow().getDecorView()).contains("加载中"));
        assertEquals("字太白，号青莲居士，唐代浪漫主义诗人，被誉为“诗仙”。", text(poet, R.id.tv_content));
        RecyclerView sections = poet.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("生平", "风格"), texts(sections, R.id.tv_name));
        tap(poet.findViewById(R.id.iv_voice));
        awaitDuration(poet.findViewById(R.id.tv_all_time));
        assertEquals("00:09", text(poet, R.id.tv_all_time));
        // The poet's works are listed in the order the screen receives them.
        tap(poet.findViewById(R.id.rt_poetry_list));
        PoetWorksActivity works = follow(poet, PoetWorksActivity.class);
        assertEquals(Arrays.asList("静夜思", "将进酒"), texts(works.findViewById(R.id.recycler), R.id.tv_item_poetry_title));

        PoetryActivity poetry = poetry();
        // The fourth poet in the recommended strip is a VIP poet, and tapping it opens an empty
        // detail behind the join dialog.
        tapRow(row(page(poetry, 0, R.id.recycler), 3).findViewById(R.id.rtv_poet_type), 3);
        PoetDesActivity vipPoet = follow(poetry, PoetDesActivity.class);
        assertTrue("a VIP poet asks to join", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(vipPoet, R.id.tv_content));
    }

    @Test
    public void aSignInReloadsPoemAndPoetWithoutDoublingTheirSections() {
        UserEntity user = signIn("13900001018");
        PoetryDesActivity des = poem("p1");
        tap(des.findViewById(R.id.rt_author_des));
        PoetDesActivity poet = follow(des, PoetDesActivity.class);
        // Posting the signed-in user makes both open screens reload.
        EventBus.getDefault().post(user);
        settle();
        // If the reload appended rows instead of replacing them, these counts would become 2 and 4
        // instead of 1 and 2.
        assertEquals(1, ((RecyclerView) des.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) poet.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aPoetWithoutSectionsShowsTheHeader() {
        signIn("13900001015");
        SearchPoetsActivity search = start(SearchPoetsActivity.class, null);
        search(search, R.id.rv_search, "陆游");
        tapRow(search.findViewById(R.id.recycler), 0);
        PoetDesActivity poet = follow(search, PoetDesActivity.class);
        assertEquals("陆游", text(poet, R.id.tv_name));
        assertEquals("字务观，号放翁，南宋爱国诗人。", text(poet, R.id.tv_content));
        // A poet with no sections keeps the header and shows no rows.
        assertEquals(0, ((RecyclerView) poet.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // No toast is shown for the empty section list.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void poemSearchFindsByTitleAndOpensThePoem() {
        signIn("13900001011");
        SearchPoetryActivity search = start(SearchPoetryActivity.class, null);
        search(search, R.id.tv_search, "明月");
        RecyclerView results = search.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("水调歌头·明月几时有"), texts(results, R.id.tv_title));
        ((EditText) search.findViewById(R.id.tv_search)).setText("春");
        tap(search.findViewById(R.id.iv_search));
        // The new results replace the earlier ones.
        assertEquals(Arrays.asList("春望"), texts(results, R.id.tv_title));
        tapRow(results, 0);
        assertEquals("春望", text(follow(search, PoetryDesActivity.class), R.id.tv_name));
    }

    @Test
    public void poetSearchFindsByNameAndOpensThePoet() {
        signIn("13900001012");
        SearchPoetsActivity search = start(SearchPoetsActivity.class, null);
        search(search, R.id.rv_search, "杜");
        RecyclerView results = search.findViewById(R.id.recycler);
        // A single character, 杜, finds the poet by part of the name.
        assertEquals(Arrays.asList("杜甫"), texts(results, R.id.tvName));
        tapRow(results, 0);
        assertEquals("杜甫", text(follow(search, PoetDesActivity.class), R.id.tv_name));
    }

    @Test
    public void collectionsFromMineListTheUsersPoemsNewestFirst() {
        agree();
        chooseGrade(0);
        UserEntity user = signIn("13900001013");
        PoetryApi api = ApiClient.getRetrofit().create(PoetryApi.class);
        // p1 is collected before p4, so p4's title must come first when the list is newest first.
        api.collect("p1", user.getId()).blockingFirst();
        api.collect("p4", user.getId()).blockingFirst();
        MainActivity main = start(MainActivity.class, null);
        tap(main.findViewById(R.id.ll_collection));
        CollectionPoetrysActivity collection = follow(main, CollectionPoetrysActivity.class);
        RecyclerView list = collection.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("春望", "静夜思"), texts(list, R.id.tv_title));
        // Position 1 is the older collection, p1.
        tapRow(list, 1);
        assertEquals("静夜思", text(follow(collection, PoetryDesActivity.class), R.id.tv_name));
    }

    @Test
    public void collectedCoursesListOnOpening() {
        UserEntity user = signIn("13900001019");
        // Collects a course through StudyApi so that the course collection screen has one row to
        // list when it opens.
        ApiClient.getRetrofit().create(StudyApi.class).collect(user.getId(), "k2", "2").blockingFirst();
        CollectionActivity courses = start(CollectionActivity.class, null);
        assertEquals(Arrays.asList("函数的概念与性质"), texts(courses.findViewById(R.id.recycler), R.id.name));
    }

    @Test
    public void searchesWithoutMatchAndAnEmptyCollectionShowTheEmptyPage() {
        signIn("13900001014");
        SearchPoetryActivity poems = start(SearchPoetryActivity.class, null);
        search(poems, R.id.tv_search, "念奴娇");
        assertEquals(Arrays.asList("念奴娇·赤壁怀古"), texts(poems.findViewById(R.id.recycler), R.id.tv_title));
        // The earlier rows must clear, and the page must switch to the empty state with its
        // message.
        search(poems, R.id.tv_search, "不存在的诗"); // a new search after rows: they go
        LoadingLayout empty = poems.findViewById(R.id.loading_layout);
        assertEquals(LoadingLayout.Empty, empty.getStatus());
        assertTrue(texts(empty).contains("未找到相关内容！"));
        SearchPoetsActivity poets = start(SearchPoetsActivity.class, null);
        search(poets, R.id.rv_search, "杜");
        assertEquals(Arrays.asList("杜甫"), texts(poets.findViewById(R.id.recycler), R.id.tvName));
        // The poet search shows its own empty message once the earlier result is gone.
        search(poets, R.id.rv_search, "王维");
        assertTrue(texts(poets.findViewById(R.id.loadingLayout)).contains("未找到相关内容！"));
        CollectionPoetrysActivity collection = start(CollectionPoetrysActivity.class, null);
        // A user with no collections sees the empty collection message.
        assertTrue(texts(collection.findViewById(R.id.loading_layout)).contains("你还没有收藏作品！"));
    }

    @Test
    public void drillDownsSendALoggedOutUserToLogin() {
        agree();
        chooseGrade(0);
        // No sign-in here, so every drill-down below must start the login screen.
        PoetryActivity poetry = poetry();
        RecyclerView hot = page(poetry, 0, R.id.recycler);
        // Both strips of the recommended tab, then the first row of each other tab, and finally
        // Mine's collection entry.
        tapRow(row(hot, 1).findViewById(R.id.rtv_poetry_type), 0);
        next(poetry, WxLoginActivity.class);
        tapRow(row(hot, 3).findViewById(R.id.rtv_poet_type), 0);
        next(poetry, WxLoginActivity.class);
        tapRow(page(poetry, 1, R.id.recycler), 0);
        next(poetry, WxLoginActivity.class);
        tapRow(page(poetry, 2, R.id.recycler), 0);
        next(poetry, WxLoginActivity.class);
        tapRow(page(poetry, 3, R.id.recycler), 0);
        next(poetry, WxLoginActivity.class);
        MainActivity main = start(MainActivity.class, null);
        tap(main.findViewById(R.id.ll_collection));
        next(main, WxLoginActivity.class);
    }
}
