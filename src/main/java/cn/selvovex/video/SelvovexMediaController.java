/*
 * Overlay controls for a SelvovexVideoView: it inflates its own layout, wires buttons and a seek
 * bar to the player, and slides the top, seek-bar and bottom groups in and out. All timing runs
 * through one Handler on the creating thread. A self-reposting message refreshes the seek bar and
 * time text every 800 ms, and a delayed message hides the bars 5 s after they were last shown. The
 * videoView field must be non-null before onPrepared or any control is used, since every listener
 * dereferences it without a check.
 */
package cn.selvovex.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cyberplayer.sdk.BVideoView;

public class SelvovexMediaController extends LinearLayout implements BVideoView.OnPreparedListener {

    RelativeLayout container;
    //顶层和底部层
    RelativeLayout topGroup;
    LinearLayout seekBarGroup;
    RelativeLayout bottomGroup;
    RelativeLayout controllerGroup;
    //播放器状态图标
    ImageButton statusImg;
    //播放器控制按钮
    ImageButton backBtn;
    TextView nameTxt;
    RadioButton fluencyBtn;
    RadioButton highDefinitionBtn;
    ImageButton settingBtn;
    ImageButton backwardBtn;
    ImageButton playBtn;
    ImageButton forwardBtn;
    SeekBar seekBar;
    //动画
    Animation bottomSlideIn;
    Animation bottomSlideOut;
    Animation topSlideIn;
    Animation topSlideOut;
    // 定时事件发生器
    final private int UI_EVENT_UPDATE_CURR_POSITION = 1;
    final private int SET_CONTROLLER_GONE = 2;
    /**
     * Created in the instance initializer, which runs after super() but before each constructor
     * body, so it already exists when the constructors post the auto-hide message.
     */
    Handler handler;
    //播放器控件
    SelvovexVideoView videoView;

    /**
     * Each constructor loads the animations before inflating the views and then schedules the
     * first auto-hide, so the bars start visible and slide out after 5 s unless a touch resets the
     * timer.
     */
    public SelvovexMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnim();
        initView();
        handler.sendEmptyMessageDelayed(SET_CONTROLLER_GONE, 5 * 1000);
    }

    public SelvovexMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnim();
        initView();
        handler.sendEmptyMessageDelayed(SET_CONTROLLER_GONE, 5 * 1000);
    }

    public SelvovexMediaController(Context context) {
        super(context);
        initAnim();
        initView();
        handler.sendEmptyMessageDelayed(SET_CONTROLLER_GONE, 5 * 1000);
    }

    private void initView() {
        // With a null parent the inflated tree is not attached here; addView below then makes it a
        // single child of this layout.
        View view = inflate(getContext(), R.layout.media_controller_layout, null);
        container = (RelativeLayout) view.findViewById(R.id.container);
        topGroup = findViewById(view, R.id.top_group);
        seekBarGroup = findViewById(view, R.id.seek_bar_group);
        bottomGroup = findViewById(view, R.id.bottom_group);


        statusImg = (ImageButton) view.findViewById(R.id.player_status_img);

        backBtn = findViewById(view, R.id.back_btn);
        nameTxt = findViewById(view, R.id.name_txt);

        fluencyBtn = findViewById(view, R.id.fluency_btn);
        highDefinitionBtn = findViewById(view, R.id.high_definition_btn);
        settingBtn = findViewById(view, R.id.setting_btn);
        seekBar = findViewById(view, R.id.seek_bar);
        playBtn = findViewById(view, R.id.play_btn);
        backwardBtn = findViewById(view, R.id.backward_btn);
        forwardBtn = findViewById(view, R.id.forward_btn);
        timeValue = findViewById(view, R.id.time_value);
        addView(view);
        nameTxt.setText("冥王神话");

        initListener();

    }

    // 泛型查找子控件，类型不符时会抛出 ClassCastException
    public <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    protected boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Its null initializer runs before the constructor body, so the assignment made in initView is
     * not overwritten.
     */
    TextView timeValue = null;

    private void initListener() {
        // Toggles the bars on each touch event the container gets: it shows them only when all
        // three groups are hidden, and otherwise hides them at once.
        container.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isViewVisible(topGroup) && !isViewVisible(seekBarGroup) && !isViewVisible(bottomGroup)) {
                    topGroup.startAnimation(topSlideIn);
                    seekBarGroup.startAnimation(bottomSlideIn);
                    bottomGroup.startAnimation(bottomSlideIn);
                    // Dropping any pending hide before reposting restarts the 5 s countdown, so
                    // repeated shows do not hide the bars early.
                    handler.removeMessages(SET_CONTROLLER_GONE);
                    handler.sendEmptyMessageDelayed(SET_CONTROLLER_GONE, 5 * 1000);

                } else {
                    handler.sendEmptyMessage(SET_CONTROLLER_GONE);
                }
                // Returning false leaves the event unconsumed, so it still reaches other handlers.
                return false;
            }
        });
        statusImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        // The cast needs the view's context to be an Activity; any other context throws
        // ClassCastException on click.
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        fluencyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "流畅", Toast.LENGTH_SHORT).show();
            }
        });
        highDefinitionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "高清", Toast.LENGTH_SHORT).show();
            }
        });
        settingBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "系统设置", Toast.LENGTH_SHORT).show();
            }
        });
        backwardBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeks relative to the seek bar's progress rather than asking the player for its
                // position, so the step is measured in the same units the refresh loop writes into
                // the bar.
                videoView.seekTo(seekBar.getProgress() - 10);
            }
        });
        forwardBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.seekTo(seekBar.getProgress() + 10);
            }
        });
        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so the text also updates when the refresh loop calls
                // setProgress, not only while dragging.
                int duration = videoView.getDuration();
                timeValue.setText(String.format("%s/%s", formatTime(progress), formatTime(duration)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the refresh loop while dragging keeps it from moving the thumb away
                // from the finger.
                handler.removeMessages(UI_EVENT_UPDATE_CURR_POSITION);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek happens once on release, and the loop restarts right away to resync the
                // bar with the player.
                videoView.seekTo(seekBar.getProgress());
                handler.sendEmptyMessage(UI_EVENT_UPDATE_CURR_POSITION);
            }
        });
    }

    /**
     * Removes the pending refresh message, so the loop stops until onPrepared or a seek-bar
     * release sends it again.
     */
    public void onStop() {
        handler.removeMessages(UI_EVENT_UPDATE_CURR_POSITION);
    }

    /**
     * Resumes playback, shows the pause icon on the play button and hides the large centre status
     * image.
     */
    public void play() {
        videoView.resume();
        playBtn.setBackgroundResource(R.drawable.player_pause_img);
        statusImg.setVisibility(GONE);
    }

    /**
     * Pauses playback, shows the play icon on the button and shows the large play image in the
     * centre, so either control can toggle back.
     */
    public void pause() {
        videoView.pause();
        playBtn.setBackgroundResource(R.drawable.player_play_img);
        statusImg.setImageResource(R.drawable.player_play_large_img);
        statusImg.setVisibility(VISIBLE);
    }

    @Override
    public void onPrepared() {
        // Starts the refresh loop once the player is ready, because duration and position are only
        // read from here on.
        handler.sendEmptyMessage(UI_EVENT_UPDATE_CURR_POSITION);
    }


    /**
     * Reads its input as seconds and always gives two-digit fields, e.g. 3725 gives 1 hour, 125 %
     * 60 = 2 minutes remaining from 3725 % 3600 = 125, and 5 seconds, so "01:02:05".
     */
    private static String formatTime(int second) {

        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        return String.format("%02d:%02d:%02d", hh, mm, ss);
    }

    /**
     * Slide-out listeners set GONE only when the animation ends, so the groups stay drawn while
     * sliding away.
     */
    protected void initAnim() {
        topSlideOut = AnimationUtils.loadAnimation(getContext(), R.anim.controller_top_slide_out);
        topSlideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                topGroup.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The top group becomes visible at the start of its slide-in, which the visibility checks
        // in the touch listener and handler rely on.
        topSlideIn = AnimationUtils.loadAnimation(getContext(), R.anim.controller_top_slide_in);
        topSlideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                topGroup.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomSlideOut = AnimationUtils.loadAnimation(getContext(), R.anim.controller_bottom_slide_out);
        bottomSlideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomGroup.setVisibility(GONE);
                seekBarGroup.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // One animation instance is shared by the seek-bar and bottom groups, so its end listener
        // updates both.
        bottomSlideIn = AnimationUtils.loadAnimation(getContext(), R.anim.controller_bottom_slide_in);
        bottomSlideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bottom groups become VISIBLE only here, so a hide message arriving mid-slide
                // finds them not visible and does nothing.
                bottomGroup.setVisibility(VISIBLE);
                seekBarGroup.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    {
        // The no-argument Handler binds to the looper of the constructing thread, so views are
        // updated from that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UI_EVENT_UPDATE_CURR_POSITION:
                        int currPosition = videoView.getCurrentPosition();
                        int duration = videoView.getDuration();
                        timeValue.setText(String.format("%s/%s", formatTime(currPosition), formatTime(duration)));
                        // The bar's max tracks the duration on every tick, so progress and max
                        // stay in the same units as the player's position.
                        seekBar.setMax(duration);
                        seekBar.setProgress(currPosition);
                        // Reposting itself keeps the refresh running until a removeMessages call
                        // for this code.
                        handler.sendEmptyMessageDelayed(UI_EVENT_UPDATE_CURR_POSITION, 800);
                        break;
                    case SET_CONTROLLER_GONE:
                        // Hides only when all three groups are fully visible, so an already hidden
                        // or half-shown state is left alone.
                        if (isViewVisible(topGroup) && isViewVisible(bottomGroup) && isViewVisible(seekBarGroup)) {
                            topGroup.startAnimation(topSlideOut);
                            bottomGroup.startAnimation(bottomSlideOut);
                            seekBarGroup.startAnimation(bottomSlideOut);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
