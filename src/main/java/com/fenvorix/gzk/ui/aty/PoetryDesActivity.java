/*
 * Shows one poem's detail screen: it reads a poem id from the launching intent, asks the presenter
 * for the details, and fills the poem, author and appreciation list from the presenter's
 * callbacks. One shared MediaPlayer serves every audio panel (poem, author, each list row). The
 * current* fields point at the panel last chosen, and playState (0 after a new source is set, 1
 * paused or finished, 2 playing) decides what togglePlay does. While audio plays, a Timer posts
 * progress to the UI thread every 50 ms unless the user is dragging a seek bar. annotationMode
 * records two independent text toggles, and refreshContent uses it to pick which text is shown.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.fenvorix.gzk.poetry.PoetryDesPresenter;
import com.fenvorix.gzk.poetry.PoetryDesView;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.event.CloseAskEvent;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.model.PoetryAppreciateBean;
import com.fenvorix.gzk.model.PoetryBean;
import com.fenvorix.gzk.model.PoetryDesBean;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.UrlUtils;
import com.fenvorix.gzk.utils.toast.ToastUtils;
import com.fenvorix.gzk.widget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PoetryDesActivity extends BaseMvpActivity<PoetryDesPresenter> implements PoetryDesView {
    @BindView(R.id.iv_head)
    ImageFilterView ivHead;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_author_des)
    RadiusTextView rtAuthorDes;
    @BindView(R.id.tv_poetry_list)
    RadiusTextView rtPoetryList;
    @BindView(R.id.tv_yi)
    RadiusTextView rtYi;
    @BindView(R.id.tv_zhu)
    RadiusTextView rtZu;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_collection)
    RadiusTextView rtCollection;
    @BindView(R.id.clContent)
    ConstraintLayout clContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.pseekbar)
    SeekBar pseekbar;
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.rl_play_voive)
    RadiusLinearLayout rlPlayVoive;
    @BindView(R.id.iv_voice_1)
    ImageView ivVoice1;
    @BindView(R.id.iv_voice_3)
    ImageView ivVoice3;
    @BindView(R.id.tv_author2)
    TextView tvAuthor1;
    @BindView(R.id.tv_see2)
    TextView tvSee1;
    @BindView(R.id.ll_author_1)
    LinearLayout llAuthor1;
    @BindView(R.id.rl_play_voice1)
    RadiusLinearLayout rlPlayVoice1;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.iv_play_to_stop)
    ImageView ivPlayToStop;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;
    @BindView(R.id.seekBar2)
    SeekBar seekBar2;
    @BindView(R.id.tv_play_time2)
    TextView tvPlayTime2;
    @BindView(R.id.playOrStop2)
    ImageView playOrStop2;
    @BindView(R.id.tv_all_time2)
    TextView tvAllTime2;
    @BindView(R.id.nsl)
    NestedScrollView nsl;
    @BindView(R.id.tv_author_info)
    TextView tvAuthordes;

    /**
     * Backs the adapter; collectIntros refills it in place, so the adapter must keep holding this
     * same list instance.
     */
    private CommonAdapter<PoetryAppreciateBean> appreciateAdapter;
    private List<PoetryAppreciateBean> appreciateList;
    private PoetryBean poetry;
    private PoetBean author;
    private String poetryId;
    private boolean isCollected;
    /**
     * Two-bit mode: the rt_yi button toggles the value 1 and the rt_zu button toggles the value 2,
     * so 0 shows plain content and 1, 2 and 3 map to the keys "yi", "zhu" and "yizhu" in
     * refreshContent.
     */
    private int annotationMode = 0;
    //播放状态识别
    private int playState = 0;
    //拖动进度条过程中不要刷新seekbar
    private boolean isSeeking = false;

    //音频时长
    private int duration;
    //当前播放对象
    private MediaPlayer mediaPlayer;
    //是否正在播放
    private boolean isPlaying = false;
    //进度条计时任务
    private Timer progressTimer;
    /**
     * Starts empty so showIntroByKey finds nothing before data arrives; showPoetryDes replaces it
     * with the loaded keyed intros.
     */
    private List<PoetryAppreciateBean> introKeyList = new ArrayList<>();
    private ConfirmDialog confirmDialog;

    /**
     * Builds the dialog once and reuses it on later calls. Confirm leads to goToVip, while cancel
     * closes this screen; outside taps are disabled so the user has to pick one.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, R.style.mdialog, new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    goToVip();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        confirmDialog.show();
    }

    /**
     * Expects author to be non-null; showPoetryDes calls it only after checking the author's id.
     * The author voice icon is only ever made visible here, never hidden again.
     */
    private void showAuthor() {
        Glide.with(activity).load(UrlUtils.toAbsoluteUrl(author.getHeandImg())).error(R.drawable.bg_head_round).placeholder(R.mipmap.ic_head_default).dontAnimate().into(ivHead);
        tvAuthor1.setText(author.getAuthorName());
        tvAuthordes.setText(toHtml(author.getIntro()));
        if (!TextUtils.isEmpty(author.getVoice())) {
            ivVoice3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Seeds isCollected from getIsLike() == 1, because showCollectResult later just flips that
     * flag. With author "A" and dynasty "B" the author line reads "A 〔B〕", and with no dynasty it
     * reads just "A".
     */
    private void showPoetry() {
        if (poetry != null) {
            if (!TextUtils.isEmpty(poetry.getVoice())) {
                ivVoice1.setVisibility(View.VISIBLE);
            }
            titleBar.setTitleText(poetry.getTitle());
            tvName.setText(poetry.getTitle());
            tvName.setVisibility(View.VISIBLE);
            if (poetry.getIsLike() == 1) {
                rtCollection.setSelected(true);
                isCollected = true;
            } else {
                rtCollection.setSelected(false);
                isCollected = false;
            }
            if (TextUtils.isEmpty(poetry.getChaodai())) {
                tvAuthor.setText(poetry.getAuthorName());
            } else {
                tvAuthor.setText(poetry.getAuthorName() + " 〔" + poetry.getChaodai() + "〕");
            }
            tvAuthor.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(poetry.getContent())) {
                // Skipped for empty content, so the content view keeps whatever it showed before.
                refreshContent();
            }
        }
    }

    /**
     * The loading indicator stays up until the presenter answers through showPoetryDes or
     * showError.
     */
    private void requestDetail() {
        showLoading("加载中");
        getPresenter().loadPoetryDes(poetryId);
    }

    /**
     * Called at start-up and again from playVoice whenever the previous player has already been
     * used, since a fresh player is the simplest way back to a state that accepts setDataSource.
     */
    private void initPlayer() {
        // The new player is in place before the old one is released, so progress ticks still
        // queued on the UI thread read a live player.
        MediaPlayer old = mediaPlayer;
        mediaPlayer = new MediaPlayer();
        if (old != null) {
            old.release();
        }
        // A cancelled Timer cannot schedule again, so the old one is dropped and replaced.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        // Sets playState to 1 on finish, so the next toggle goes to resumePlay, and start() on a
        // finished MediaPlayer plays from the beginning. The timer is nulled so resumePlay creates
        // a new one.
        mediaPlayer.setOnCompletionListener(mp -> {
            playState = 1;
            //重置
            if (currentPlayIcon != null) {
                currentPlayIcon.setImageResource(R.drawable.ic_play);
            }
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            if (currentSeekBar != null && currentTimeText != null) {
                currentSeekBar.setProgress(0);
                currentTimeText.setText("00:00");
            }
        });
        // 注册异常处理监听器
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // 异常处理
            ToastUtils.show("播放出错！");
            // Returning false makes MediaPlayer call the completion listener next, which resets
            // the icon, timer and progress views after an error.
            return false;
        });
    }

    /**
     * Nested scrolling is off so the list scrolls as part of the outer NestedScrollView instead of
     * on its own.
     */
    private void initRecycler() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        appreciateList = new ArrayList<>();
        appreciateAdapter = new CommonAdapter<PoetryAppreciateBean>(this, R.layout.layout_poetrydes_appreciate_item, appreciateList) {
            @Override
            protected void convert(ViewHolder holder, PoetryAppreciateBean item, int position) {
                TextView tvTitle = holder.getView(R.id.tv_name);
                ImageView ivVoiceIcon = holder.getView(R.id.iv_voice_1);
                RadiusLinearLayout layoutVoice = holder.getView(R.id.rl_play_voive);
                ImageView ivPlayToStop = holder.getView(R.id.iv_play_to_stop);
                TextView tvPlayTime = holder.getView(R.id.tv_play_time);
                SeekBar seekbar = holder.getView(R.id.pseekbar);
                TextView tvAllTime = holder.getView(R.id.tv_all_time);
                TextView tvIntro = holder.getView(R.id.tv_content);
                TextView tvIntroSource = holder.getView(R.id.tv_see);

                tvTitle.setText(item.getTitle());
                // Both branches are set because view holders are recycled and a row may reuse a
                // holder whose icon was shown.
                if (!TextUtils.isEmpty(item.getVoice())) {
                    ivVoiceIcon.setVisibility(View.VISIBLE);
                } else {
                    ivVoiceIcon.setVisibility(View.GONE);
                }
                // Each row passes its own panel views, so tapping a row's voice icon makes that
                // row the current panel for the shared player.
                ivVoiceIcon.setOnClickListener((View v) -> {
                    playVoice(layoutVoice, ivPlayToStop, tvPlayTime, seekbar, tvAllTime, item.getVoice());
                });

                // The row's play/stop button acts on the shared player through togglePlay, not on
                // the row itself.
                ivPlayToStop.setOnClickListener((View v) -> {
                    togglePlay();
                });
                tvIntro.setText(toHtml(item.getIntro()));
                tvIntroSource.setText(toHtml(item.getIntroSource()));
            }
        };
        recycler.setAdapter(appreciateAdapter);
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The back-to-top button appears only after scrolling more than 4000 pixels down; at 4000
        // or less it is hidden.
        if (scrollY > 4000) {
            ivBackTop.setVisibility(View.VISIBLE);
        } else {
            ivBackTop.setVisibility(View.GONE);
        }
    }

    /**
     * 语音播放
     */
    private RadiusLinearLayout currentVoiceLayout;
    /**
     * playVoice sets these together with currentVoiceLayout, and the progress ticks and completion
     * listener write only through them, so an old panel stops updating once a new one is chosen.
     */
    private ImageView currentPlayIcon;
    private TextView currentTimeText;
    private SeekBar currentSeekBar;
    private TextView currentAllTimeText;

    /**
     * Returns early when the same panel is chosen again, so a second tap does not reload the
     * audio. Otherwise it hides and resets the previous panel, binds the new one, and loads the
     * URL on a background thread. When preparation finishes it sets the bar's maximum to the
     * duration in milliseconds, shows the total time, and starts playback on the UI thread.
     */
    private void playVoice(RadiusLinearLayout layout, ImageView ivIcon, TextView tvTime, SeekBar seekBar, TextView tvAllTime, String url) {
        if (currentVoiceLayout == layout) {
            return;
        }
        if (currentVoiceLayout != null) {
            currentVoiceLayout.setVisibility(View.GONE);
            currentPlayIcon.setImageResource(R.drawable.ic_play);
            currentTimeText.setText("00:00");
            currentSeekBar.setProgress(0);
            currentAllTimeText.setText("00:00");
        }
        currentVoiceLayout = layout;
        currentPlayIcon = ivIcon;
        currentTimeText = tvTime;
        currentSeekBar = seekBar;
        currentAllTimeText = tvAllTime;
        layout.setVisibility(View.VISIBLE);

        showLoading("加载语音...");
        new Thread(() -> {
            try {
                // Stops the playing audio and its ticks before the source changes; the player is
                // re-created just after.
                if (isPlaying) {
                    if (progressTimer != null) {
                        progressTimer.cancel();
                        progressTimer = null;
                    }
                    mediaPlayer.stop();
                }

                // A non-zero state means this player already played something, so a fresh one is
                // needed before a new data source can be set.
                if (playState != 0) {
                    initPlayer();
                }
                playState = 0;
                mediaPlayer.setDataSource(url);
                mediaPlayer.setOnPreparedListener(mp -> {
                    // 音频准备完毕
                    duration = mp.getDuration();
                    runOnUiThread(() -> {
                        setProgressResult(1, "");
                        currentSeekBar.setMax(duration);
                        //设置全部时长
                        currentAllTimeText.setText(formatTime(mp.getDuration()));
                        //播放
                        startPlay();
                    });
                });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                // 错误处理
                runOnUiThread(() -> setProgressResult(-1, "加载失败"));

            }
        }).start();
        // Attached to each newly chosen seek bar. Its range is the duration in milliseconds, so
        // the progress value can go straight to seekTo.
        currentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && currentTimeText != null) {
                    currentTimeText.setText(formatTime(progress));
                }
            }

            /**
             * 滑动前事件
             */
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                //当拖动进度条完成时，更新播放器中的当前进度
                mediaPlayer.seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * 从暂停状态，重新播放
     */
    private void resumePlay() {
        // State 2 means the next toggle pauses. isSeeking is cleared because pausePlay sets it,
        // and ticks would otherwise stay blocked.
        playState = 2;
        currentPlayIcon.setImageResource(R.drawable.ic_stop);
        //解除拖动状态
        isSeeking = false;
        if (mediaPlayer != null) {
            mediaPlayer.start();
            isPlaying = true;
            // pausePlay cancels and nulls the timer, so a new one is made here before scheduling.
            if (progressTimer == null) {
                progressTimer = new Timer();
            }
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 如果不是拖动则更新
                    if (!isSeeking) {
                        runOnUiThread(() -> {
                            if (currentTimeText != null && mediaPlayer != null) {
                                // 当前播放进度
                                currentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                            }
                            if (currentSeekBar != null && mediaPlayer != null) {
                                // 给seekBar设置进度
                                currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                            }
                        });
                    }
                }
            }, 0, 50);

        }
    }


    /**
     * 暂停播放
     */
    private void pausePlay() {
        // Also runs from onPause when nothing was loaded, which is why the icon is null-checked.
        // Setting isSeeking stops the timer thread from posting further updates.
        playState = 1;
        //开始图标
        if (currentPlayIcon != null) {
            currentPlayIcon.setImageResource(R.drawable.ic_play);
        }
        isSeeking = true;
        if (isPlaying && mediaPlayer != null) {
            //停止播放
            mediaPlayer.pause();
            isPlaying = false;
            // Nulled after cancel because a cancelled Timer cannot schedule; resumePlay and
            // startPlay create a new one when they find null.
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
        }
    }


    /**
     * 将时间毫秒转换为 mm:ss
     */
    private String formatTime(int totalSeconds) {
        String playTime = "";
        if (totalSeconds != -1) {
            totalSeconds = totalSeconds / 1000;
            //达到一分钟
            if (totalSeconds >= 60) {
                int minute = totalSeconds / 60;
                if (minute < 10) {
                    playTime = "0" + minute;
                } else {
                    playTime = minute + "";
                }
                playTime += ":";
                int second = totalSeconds % 60;
                if (second < 10) {
                    playTime += "0" + second;
                } else {
                    playTime += "" + second;
                }
            } else {
                playTime = "00:";
                if (totalSeconds < 10) {
                    playTime += "0" + totalSeconds;
                } else {
                    playTime += "" + totalSeconds;
                }
            }
        } else {
            playTime = "00:00";
        }
        return playTime;
    }

    /**
     * 播放或停止播放
     */
    private void togglePlay() {
        // State 0 starts a newly prepared source, 1 resumes after a pause or finish, and 2 pauses;
        // any other value does nothing.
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

    /**
     * Mode 0 needs poetry to be non-null. It shows the poem text and clears the source line that
     * keyed intros fill.
     */
    private void refreshContent() {
        switch (annotationMode) {
            case 0:
                tvContent.setText(toHtml(poetry.getContent()));
                tvContent.setVisibility(View.VISIBLE);
                tvSee1.setText("");
                break;
            case 1:
                showIntroByKey("yi");
                break;
            case 2:
                showIntroByKey("zhu");
                break;
            case 3:
                showIntroByKey("yizhu");
                break;
        }
    }

    /**
     * Returns null for null or empty input, which TextView shows as empty text. API 24 and higher
     * needs an explicit mode flag; older versions use the single-argument call.
     */
    private Spanned toHtml(String intro) {
        Spanned htmlIntro = null;
        if (!TextUtils.isEmpty(intro)) {
            // 7.0以上添加新的参数
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                htmlIntro = Html.fromHtml(intro, Html.FROM_HTML_MODE_COMPACT);
            } else {
                htmlIntro = Html.fromHtml(intro);
            }
        }
        return htmlIntro;
    }

    /**
     * Only entries without an intro key go into the list. Keyed entries are served separately
     * through introKeyList and showIntroByKey.
     */
    private void collectIntros(List<PoetryAppreciateBean> introList) {
        appreciateList.clear();
        for (PoetryAppreciateBean appreciate : introList) {
            if (TextUtils.isEmpty(appreciate.getIntroKey())) {
                appreciateList.add(appreciate);
            }
        }
        appreciateAdapter.notifyDataSetChanged();
    }

    /**
     * Matches the key exactly. If several entries match, the last one wins; if none match, the
     * text views keep their previous content.
     */
    private void showIntroByKey(String key) {
        for (PoetryAppreciateBean introKey : introKeyList) {
            if (key.equals(introKey.getIntroKey())) {
                tvContent.setText(toHtml(introKey.getIntro()));
                tvSee1.setText(toHtml(introKey.getIntroSource()));
                tvContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // Called from the prepared callback and from togglePlay in state 0. It flips the icon to
        // stop and sets state 2 before starting, so the next toggle pauses.
        playState = 2;
        currentPlayIcon.setImageResource(R.drawable.ic_stop);
        mediaPlayer.start();
        isSeeking = false;
        // The timer may have been nulled by completion or by pausePlay, and a cancelled Timer
        // cannot schedule again.
        if (progressTimer == null) {
            progressTimer = new Timer();
        }
        isPlaying = true;
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 如果不是拖动则更新
                if (!isSeeking) {
                    runOnUiThread(() -> {
                        if (currentTimeText != null && mediaPlayer != null) {
                            currentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
                        }
                        if (currentSeekBar != null && mediaPlayer != null) {
                            currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    });
                }
            }
        }, 0, 50);
    }

    @Override
    protected PoetryDesPresenter createPresenter() {
        return new PoetryDesPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poetry_des;
    }

    /**
     * Closes at once when no id was passed. initRecycler runs before requestDetail because
     * showPoetryDes fills the adapter's list, and initPlayer runs before any playVoice call uses
     * mediaPlayer.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        //传入id
        poetryId = getIntent().getStringExtra("poetry_des_id");
        if (TextUtils.isEmpty(poetryId)) {
            finish();
            return;
        }
        nsl.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        initRecycler();
        initPlayer();
        requestDetail();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the player is released so no new ticks start. Ticks
        // already queued check mediaPlayer for null, and it is set to null below.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (confirmDialog != null) {
            confirmDialog.closeDialog();
            confirmDialog = null;
        }
    }

    /**
     * The message "528" opens the confirm dialog; any other message shows a generic failure toast.
     * A NullPointerException raised inside is caught, so this callback ends without crashing.
     */
    @Override
    public void showError(String message) {
        try {
            setProgressResult(-1, "");
            if ("528".equals(message)) {
                showConfirmDialog();
            } else {
                ToastUtils.show("获取古诗词内容失败");
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * When a PoetryBean event is delivered, this screen closes.
     */
    @Subscribe
    public void onFinishEvent(PoetryBean eventPoetryBean) {
        finish();
    }

    /**
     * Any delivered UserEntity event dismisses the confirm dialog and reloads the same poem,
     * showing the same loading text as requestDetail.
     */
    @Subscribe
    public void onLoginEvent(UserEntity userEntity) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        showLoading("加载中");
        getPresenter().loadPoetryDes(poetryId);
    }

    @Override
    protected void onPause() {
        // Pauses playback whenever the screen leaves the foreground; state becomes 1, so returning
        // and tapping play resumes.
        super.onPause();
        pausePlay();
    }

    @OnClick({R.id.iv_voice1, R.id.iv_voice3, R.id.rt_author_des, R.id.rt_poetry_list, R.id.iv_play_to_stop, R.id.rt_zu, R.id.rt_yi, R.id.iv_back_top, R.id.play_or_stop2, R.id.rt_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_top:
                nsl.scrollTo(0, 0);
                break;
            case R.id.rt_collection:
                // The toggle result comes back through showCollectResult or showCollectError.
                getPresenter().collectPoetry(poetry.getId());
                break;
            case R.id.iv_voice1:
                playVoice(rlPlayVoive, ivPlayToStop, tvPlayTime, pseekbar, tvAllTime, poetry.getVoice());
                break;
            case R.id.iv_voice3:
                playVoice(rlPlayVoice1, playOrStop2, tvPlayTime2, seekBar2, tvAllTime2, author.getVoice());
                break;
            case R.id.rt_poetry_list:
                if (author == null) {
                    return;
                }
                // Without a login the user is sent to WxLoginActivity and nothing is posted.
                if (!isLogin()) {
                    startActivity(WxLoginActivity.class);
                    return;
                }
                // Posts the author on the EventBus before opening the works screen, which also
                // receives the author as the "Poet_Bean" parcel.
                EventBus.getDefault().post(author);
                BundleBuilder builder = new BundleBuilder();
                builder.putParcelable("Poet_Bean", author);
                startActivityWithBundle(PoetWorksActivity.class, builder.getBundle());
                break;
            case R.id.rt_author_des:
                if (author == null) {
                    return;
                }
                if (!isLogin()) {
                    startActivity(WxLoginActivity.class);
                    return;
                }
                // Posts an empty PoetryAppreciateBean before opening the author description screen
                // with the author as the "Poet_Bean" parcel.
                EventBus.getDefault().post(new PoetryAppreciateBean());
                BundleBuilder builder2 = new BundleBuilder();
                builder2.putParcelable("Poet_Bean", author);
                startActivityWithBundle(PoetDesActivity.class, builder2.getBundle());
                break;
            case R.id.iv_play_to_stop:
            case R.id.play_or_stop2:
                togglePlay();
                break;
            case R.id.rt_zu:
                // Toggles the value 2 in annotationMode and keeps the other toggle. For example,
                // with rt_yi on (mode 1), tapping here gives mode 3, so "yizhu" text is shown.
                switch (annotationMode) {
                    case 0:
                        annotationMode = 2;
                        rtZu.setSelected(true);
                        break;
                    case 1:
                        annotationMode = 3;
                        rtZu.setSelected(true);
                        break;
                    case 2:
                        annotationMode = 0;
                        rtZu.setSelected(false);
                        break;
                    case 3:
                        annotationMode = 1;
                        rtZu.setSelected(false);
                        break;
                }
                refreshContent();
                break;
            case R.id.rt_yi:
                // Toggles the value 1 in annotationMode. For example, from mode 2 ("zhu") a tap
                // gives 3 ("yizhu"), and a second tap goes back to 2.
                switch (annotationMode) {
                    case 0:
                        annotationMode = 1;
                        rtYi.setSelected(true);
                        break;
                    case 1:
                        annotationMode = 0;
                        rtYi.setSelected(false);
                        break;
                    case 2:
                        annotationMode = 3;
                        rtYi.setSelected(true);
                        break;
                    case 3:
                        annotationMode = 2;
                        rtYi.setSelected(false);
                        break;
                }
                refreshContent();
                break;
        }
    }

    @Override
    public void showPoetryDes(BaseModel<PoetryDesBean> data) {
        ivBg.setVisibility(View.GONE);
        // poetry and introKeyList are both set before showPoetry runs, because its refreshContent
        // may read both.
        poetry = data.getData().getContent();
        collectIntros(data.getData().getIntroList());
        author = data.getData().getAuthor();
        introKeyList = data.getData().getIntroKeyList();
        // The two annotation buttons appear only when keyed intros exist; they are never hidden
        // again here.
        if (introKeyList != null && introKeyList.size() > 0) {
            rtYi.setVisibility(View.VISIBLE);
            rtZu.setVisibility(View.VISIBLE);
        }
        // The poem panel appears only for a poem with a non-empty id; otherwise only the author
        // block and list can show.
        if (poetry != null && !TextUtils.isEmpty(poetry.getId())) {
            clContent.setVisibility(View.VISIBLE);
            rtCollection.setVisibility(View.VISIBLE);
            showPoetry();
        } else {
            clContent.setVisibility(View.GONE);
        }
        if (author != null && !TextUtils.isEmpty(author.getId())) {
            rtAuthorDes.setVisibility(View.VISIBLE);
            rtPoetryList.setVisibility(View.VISIBLE);
            llAuthor1.setVisibility(View.VISIBLE);
            showAuthor();
        } else {
            llAuthor1.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the local flag instead of reading server state, so it relies on showPoetry having
     * seeded isCollected from getIsLike().
     */
    @Override
    public void showCollectResult(BaseModel<Object> data) {
        ToastUtils.show(data.getMessage());
        isCollected = !isCollected;
        if (isCollected) {
            rtCollection.setSelected(true);
        } else {
            rtCollection.setSelected(false);
        }
    }

    @Override
    public void showCollectError(String message) {
        ToastUtils.show(message);
    }

    @Subscribe
    public void onFinishEvent(CloseAskEvent eventPoetryBean) {
        finish();
    }

}
