/*
 * Shows an author's profile screen. It reads a PoetBean from the intent, asks the presenter for
 * the author's appreciation entries, and on the callback fills the header and a RecyclerView list.
 * The author clip and every row clip share one MediaPlayer and one Timer. playVoice rebinds the
 * "current" controls to whichever row was tapped, and togglePlay, startPlay, pausePlay and
 * resumePlay move playState between 0, 1 and 2. A 50 ms timer task copies the player position to
 * the current seek bar and time text on the UI thread, and onDestroy cancels the timer and
 * releases the player.
 */
package com.fenvorix.gzk.ui.aty;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.poetry.AuthorIntroPresenter;
import com.fenvorix.gzk.poetry.AuthorIntroView;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.event.CloseAskEvent;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.model.PoetryAppreciateBean;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.UrlUtils;
import com.fenvorix.gzk.utils.toast.ToastUtils;
import com.fenvorix.gzk.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PoetDesActivity extends BaseMvpActivity<AuthorIntroPresenter> implements AuthorIntroView {

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.iv_head)
    ImageFilterView ivHead;
    @BindView(R.id.rt_poetry_list)
    RadiusTextView rtPoetryList;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.iv_play_to_stop)
    ImageView ivPlayToStop;

    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    @BindView(R.id.tv_all_time)
    TextView tvAllTime;

    @BindView(R.id.rl_play_voive)
    RadiusLinearLayout rlPlayVoive;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_see)
    TextView tvSee;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.nsl)
    NestedScrollView nsl;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Built over poetryList, which addPoetryData clears and refills in place, so that list must
     * not be reassigned after initRecycler or the adapter would keep showing the old one.
     */
    private CommonAdapter<PoetryAppreciateBean> adapter;
    private List<PoetryAppreciateBean> poetryList;
    private PoetBean poet;


    //MediaPlayer
    private android.media.MediaPlayer mediaPlayer;
    private Timer timer;
    private int playState = 0;//0:未播放，1：暂停，2：播放
    private boolean seekTracking = false;//判断滑块是否跟踪触摸
    /**
     * These point at the controls of whichever clip playVoice last started. The completion
     * listener, the timer tasks and pause/resume only ever touch these, never the header or row
     * views directly.
     */
    private RadiusLinearLayout currentLayout;
    private ImageView currentPlayIcon;//当前播放按钮的icon
    private TextView currentTimeText;//当前播放时间text
    private TextView allTimeText;//总时间text
    private SeekBar currentSeekBar;//当前seekbar
    /**
     * Clip length in milliseconds from onPrepared; it becomes the seek bar max, so seek bar
     * progress and player positions share the same unit.
     */
    private int duration;
    private ConfirmDialog tipDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poet_des;
    }

    @Override
    protected AuthorIntroPresenter createPresenter() {
        return new AuthorIntroPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(Bundle bundle) {
        // Without a bean or an id there is nothing to request, so the screen closes before any
        // view is set up.
        poet = getIntent().getParcelableExtra("Poet_Bean");
        if (poet == null || TextUtils.isEmpty(poet.getId())) {
            finish();
            return;
        }
        // The cast selects NestedScrollView's own listener type; the back-to-top button shows only
        // past 4000 px of vertical scroll.
        nsl.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // 滑动超过4000时显示返回顶部按钮
            if (scrollY > 4000) {
                ivBackTop.setVisibility(View.VISIBLE);
            } else {
                ivBackTop.setVisibility(View.GONE);
            }
        });
        // The recycler and player must exist before the request, because showAuthorIntro fills the
        // adapter and a clip may be played right after.
        initRecycler();
        initMediaPlayer();
        loadPoetData();
    }

    private void loadPoetData() {
        showLoading("加载中");
        getPresenter().loadAuthorIntro(poet.getId());
    }

    /**
     * Releases any previous player and cancels any previous timer before replacing them, so the
     * replaced instances do not keep holding resources.
     */
    private void initMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new android.media.MediaPlayer();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Completion sets playState to 1, so the next toggle calls resumePlay; a MediaPlayer
        // started from the completed state plays from the beginning.
        mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                //播放完成
                playState = 1;
                if (currentPlayIcon != null)
                    currentPlayIcon.setImageResource(R.drawable.voice_play_gary);
                // The timer is nulled because a cancelled Timer cannot schedule again; startPlay
                // and resumePlay create a new one when this is null.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (currentSeekBar != null && currentTimeText != null) {
                    currentSeekBar.setProgress(0);
                    currentTimeText.setText("00:00");
                }

            }
        });
        mediaPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                ToastUtils.show("播放出错！");
                // Returning false lets MediaPlayer also call the completion listener, so the
                // controls reset after an error too.
                return false;
            }
        });
    }

    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setHasFixedSize(true);
        // The list does not scroll on its own and moves with the outer NestedScrollView instead.
        recycler.setNestedScrollingEnabled(false);
        poetryList = new ArrayList<>();
        adapter = new CommonAdapter<PoetryAppreciateBean>(this, R.layout.item_poet_des, poetryList) {
            @Override
            protected void convert(ViewHolder holder, PoetryAppreciateBean poetryBean, int position) {
                TextView tvTitle = holder.getView(R.id.tv_name);
                ImageView ivVoice1 = holder.getView(R.id.iv_voice_1);
                RadiusLinearLayout rlPlayVoive1 = holder.getView(R.id.rl_play_voive);
                ImageView ivPlayToStop1 = holder.getView(R.id.iv_play_to_stop);
                TextView tvPlayTime1 = holder.getView(R.id.tv_play_time);
                SeekBar seekBar1 = holder.getView(R.id.pseekbar);
                TextView tvAllTime1 = holder.getView(R.id.tv_all_time);
                TextView tvContent1 = holder.getView(R.id.tv_content);
                TextView tvSee1 = holder.getView(R.id.tv_see);
                tvTitle.setText(poetryBean.getTitle());
                // A row's voice icon appears only when that entry has a non-empty voice URL.
                if (!TextUtils.isEmpty(poetryBean.getVoice())) {
                    ivVoice1.setVisibility(View.VISIBLE);
                } else {
                    ivVoice1.setVisibility(View.GONE);
                }
                // Each row passes its own control views, so playVoice can hide the previous row's
                // player bar and show this one.
                ivVoice1.setOnClickListener(v -> playVoice(rlPlayVoive1, ivPlayToStop1, tvPlayTime1, seekBar1, tvAllTime1, poetryBean.getVoice()));
                // The row's play/pause button drives the shared player through playState,
                // whichever row is currently bound.
                ivPlayToStop1.setOnClickListener(v -> {
                    togglePlay();
                });
                tvContent1.setText(toSpanned(poetryBean.getIntro()));
                tvSee1.setText(toSpanned(poetryBean.getIntroSource()));
            }
        };
        recycler.setAdapter(adapter);
    }


    @OnClick({R.id.iv_voice, R.id.iv_play_to_stop, R.id.iv_back_top, R.id.rt_poetry_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_voice:
                // The header icon plays the author's own clip with the header's controls.
                playVoice(rlPlayVoive, ivPlayToStop, tvPlayTime, seekBar, tvAllTime, poet.getVoice());
                break;
            case R.id.iv_play_to_stop:
                togglePlay();
                break;
            case R.id.iv_back_top:
                nsl.scrollTo(0, 0);
                break;
            case R.id.rt_poetry_list:
                // Without a login the works screen is not opened; the login screen is started
                // instead.
                if (!isLogin()) {
                    startActivity(WxLoginActivity.class);
                    return;
                }
                // The poet is both posted on EventBus and passed in the bundle under the same
                // "Poet_Bean" key read in initViews.
                EventBus.getDefault().post(poet);
                BundleBuilder builder = new BundleBuilder();
                builder.putParcelable("Poet_Bean", poet);
                startActivityWithBundle(PoetWorksActivity.class, builder.getBundle());
                break;
        }
    }

    /**
     * Null or empty input gives null, which TextView.setText shows as empty text.
     */
    private Spanned toSpanned(String content) {
        if (!TextUtils.isEmpty(content)) {
            // API 24 and up takes the compact HTML mode flag; older versions only have the
            // single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT);
            } else {
                return Html.fromHtml(content);
            }
        } else {
            return null;
        }

    }

    /**
     * Tapping the icon of the clip that is already current does nothing. Otherwise the old row is
     * hidden and reset, the old player is stopped and replaced, and the current fields are
     * rebound. Then the new URL is loaded on a background thread.
     */
    private void playVoice(RadiusLinearLayout rlPlayVoive, ImageView ivPlayToStop, TextView tvPlayTime, SeekBar seekBar, TextView tvAllTime, String url) {
        if (currentLayout == rlPlayVoive) {
            return;
        }
        if (currentLayout != null) {
            currentLayout.setVisibility(View.GONE);
            currentPlayIcon.setImageResource(R.drawable.voice_play_gary);
            currentTimeText.setText("00:00");
            currentSeekBar.setProgress(0);
            allTimeText.setText("00:00");
            mediaPlayer.stop();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        initMediaPlayer();
        // The player made here is fresh and nothing plays, so the loader thread below neither
        // stops nor replaces it while this thread may use it.
        playing = false;
        playState = 0;
        currentLayout = rlPlayVoive;
        currentPlayIcon = ivPlayToStop;
        currentTimeText = tvPlayTime;
        currentSeekBar = seekBar;
        allTimeText = tvAllTime;
        rlPlayVoive.setVisibility(View.VISIBLE);

        // The loading indicator is closed by setProgressResult, either from onPrepared or from the
        // catch block.
        showLoading("加载语音...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (playing) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        mediaPlayer.stop();
                    }
                    if (playState != 0) {
                        initMediaPlayer();
                    }
                    playState = 0;

                    // Any exception from setDataSource or prepareAsync lands in the catch, which
                    // closes the loading indicator with a failure message.
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(android.media.MediaPlayer mp) {
                            // onPrepared may run off the UI thread, so all view work is posted
                            // with runOnUiThread.
                            duration = mp.getDuration();
                            runOnUiThread(() -> {
                                setProgressResult(1, "");
                                currentSeekBar.setMax(duration);
                                allTimeText.setText(formatTime(mp.getDuration()));
                                startPlay();
                            });
                        }
                    });
                    // prepareAsync returns at once; playback starts only when onPrepared fires.
                    mediaPlayer.prepareAsync();

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> setProgressResult(-1,"加载失败"));
                }


            }
        }).start();

        //监听seekbar
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user rewrite the time text; the timer task's own setProgress
                // calls arrive with fromUser false.
                if (fromUser) {
                    if (currentTimeText != null)
                        currentTimeText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 用户开始跟踪触摸事件
                seekTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 用户停止跟踪触摸事件
                seekTracking = false;
                // The seek happens only on release, and the progress is already in milliseconds
                // because the max was set to the duration.
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    //开始播放
    private void startPlay() {
        playState = 2;
        currentPlayIcon.setImageResource(R.drawable.voice_pause_gary);
        mediaPlayer.start();
        seekTracking = false;
        // The timer may be null after completion, a pause or a new clip cancelled it.
        if (timer == null)
            timer = new Timer();
        playing = true;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // While the user drags, ticks are skipped so the thumb is not pulled back to the
                // playing position.
                if (!seekTracking) {
                    runOnUiThread(() -> {
                        if (currentTimeText != null && mediaPlayer != null)
                            currentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                        if (currentSeekBar != null && mediaPlayer != null)
                            currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    });

                }
            }
        }, 0, 50);
    }

    //暂停播放
    private void pausePlay() {
        playState = 1;
        if (currentPlayIcon != null)
            currentPlayIcon.setImageResource(R.drawable.voice_play_gary);
        // Setting seekTracking also stops any queued tick from updating. The player is paused only
        // when playing is true; otherwise only the state and the icon change.
        seekTracking = true;
        if (playing && mediaPlayer != null) {
            mediaPlayer.pause();
            playing = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    //恢复播放
    private void resumePlay() {
        // Mirrors startPlay without resetting the position, so playback continues where pause left
        // it.
        playState = 2;
        currentPlayIcon.setImageResource(R.drawable.voice_pause_gary);
        seekTracking = false;
        if (mediaPlayer != null) {
            mediaPlayer.start();
            playing = true;
            if (timer == null)
                timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!seekTracking) {
                        runOnUiThread(() -> {
                            if (currentTimeText != null && mediaPlayer != null)
                                currentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                            if (currentSeekBar != null && mediaPlayer != null)
                                currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                        });
                    }
                }
            }, 0, 50);
        }
    }

    /**
     * True from startPlay or resumePlay until pausePlay; playVoice clears it when a new clip is
     * chosen.
     */
    private boolean playing;

    /**
     * -1 gives "00:00". For 125000 ms: 125 s is 2 min and 5 s, giving "02:05". For 9000 ms it
     * gives "00:09". Minutes are not capped, so 6000000 ms gives "100:00".
     */
    private String formatTime(int time) {
        String hms = "00:00";
        if (time != -1) {
            time = time / 1000;
            if (time >= 60) {
                int minute = time / 60;
                String minuteString = minute < 10 ? "0" + minute : minute + "";
                int second = time % 60;
                String secondString = second < 10 ? ("0" + second) : second + "";
                hms = minuteString + ":" + secondString;
            } else {
                hms = "00:" + (time < 10 ? ("0" + time) : time + "");
            }
        }
        return hms;
    }

    private void togglePlay() {
        // Any value other than 0, 1 or 2 is ignored.
        switch (playState) {
            case 0:
                startPlay();
                break;
            case 1:
                resumePlay();
                break;
            case 2:
                pausePlay();
                break;
        }
    }

    @Override
    public void showError(String msg) {
        try {
            setProgressResult(-1,"");
            // The message "528" opens the confirm dialog; any other message only shows a toast. A
            // NullPointerException thrown in this block is swallowed.
            if ("528".equals(msg)) {
                showTipDialog();
            } else {
                ToastUtils.show("获取古诗词内容失败");
            }
        }catch (NullPointerException e){

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so its task stops polling before the player is released.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (tipDialog != null) {
            tipDialog.closeDialog();
            tipDialog = null;
        }
    }

    /**
     * Both subscribers just close the screen, one on CloseAskEvent and one on any posted
     * PoetryAppreciateBean.
     */
    @Subscribe
    public void onFinishEvent(CloseAskEvent event) {
        finish();
    }

    @Subscribe
    public void onFinishEvent(PoetryAppreciateBean s) {
        finish();
    }

    /**
     * After a login event the tip dialog is dismissed and the author data is requested again.
     */
    @Subscribe
    public void onLoginEvent(UserEntity u) {
        if(tipDialog!=null){
            tipDialog.dismiss();
        }
        loadPoetData();
    }

    private void showTipDialog() {
        // The dialog is built once and reused. Confirming calls goToVip, cancelling closes the
        // screen, and touches outside it are ignored.
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(this, R.style.MyDialog, new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    goToVip();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            tipDialog.setCanceledOnTouchOutside(false);
        }
        tipDialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback through the same path as the pause button.
        pausePlay();
    }


    private void updateView() {
        // Loads the head image from an absolute URL, with a placeholder colour while loading and a
        // default image on error.
        Glide.with(mContext).load(UrlUtils.toAbsoluteUrl(poet.getHeandImg())).error(R.mipmap.bg_user_null).placeholder(R.color.instance_img).dontAnimate().into(ivHead);
        titleBar.setTitle(poet.getAuthorName());
        tvName.setText(poet.getAuthorName());
        tvContent.setText(toSpanned(poet.getIntro()));
        // The header voice icon is only ever made visible here, never hidden.
        if (!TextUtils.isEmpty(poet.getVoice())) {
            ivVoice.setVisibility(View.VISIBLE);
        }
    }

    private void addPoetryData(List<PoetryAppreciateBean> data) {

        // Entries with a non-empty introKey are skipped. Kept entries replace the contents of the
        // list the adapter holds.
        poetryList.clear();
        for (PoetryAppreciateBean bean : data) {
            if (TextUtils.isEmpty(bean.getIntroKey())) {
                poetryList.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAuthorIntro(BaseModel<List<PoetryAppreciateBean>> data) {
        // On success the background image is hidden and the works-list button is shown.
        ivBg.setVisibility(View.GONE);
        rtPoetryList.setVisibility(View.VISIBLE);
        updateView();
        addPoetryData(data.getData());
    }
}
