/*
 * Plays a fixed timeline of timed segments inside a FrameLayout, driven by a java.util.Timer that
 * fires once per second. Each run hands the current millisecond position to tick. Tick turns it
 * into a whole second and adds the elapsed offset. It then hides a segment whose end matches that
 * second or shows one whose start matches, and fires the outer listener's exited and entered
 * events. Segments report back through the shared callback, which forwards progress and, when a
 * pause segment ends early or the outro ends, advances the timeline out of step with the clock.
 * Call start to run, cancelTimer to pause with the position kept, and stop to tear everything
 * down.
 */
package unnamed;

import android.os.Build;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackController {
    /**
     * Sentinel progress values seen by the callback: -99 reaches the outer listener only while the
     * config status equals STATUS_COUNTDOWN, and -97 is sent when the outro segment finishes under
     * that same status.
     */
    private static final int PROGRESS_PAUSE = -99;
    private static final int PROGRESS_FINISH = -97;
    private static final int STATUS_COUNTDOWN = 5;
    /**
     * STATUS_COUNTDOWN is compared with config.getStatus() and TYPE_COUNTDOWN with
     * config.getType(); TYPE_COUNTDOWN shares the value 2 with TYPE_INTRO, but they belong to
     * different sets of codes.
     */
    private static final int TYPE_COUNTDOWN = 2;

    /**
     * Values returned by getItemType and passed to onStateEntered and onStateExited; TYPE_EMPTY
     * means no segment is showing, or the showing one is of none of the five checked classes.
     */
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_INTRO = 2;
    private static final int TYPE_CONTENT = 3;
    private static final int TYPE_TRANSFORM = 4;
    private static final int TYPE_PAUSE = 5;
    private static final int TYPE_OUTRO = 6;

    /**
     * Segments in timeline order. The list is null when the config is missing or not of the
     * countdown type, and again after clearItems; in both cases start and tick return at once.
     */
    private List<TimedSegment> items;
    private final FrameLayout container;
    private final PlayerConfig config;
    private final ProgressListener listener;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Last whole second handed to tick, used to drop a repeated second; it starts at -1 so that
     * the first tick at position 0 is not dropped.
     */
    private long lastSecond = -1;
    /**
     * Offset in seconds added to the clock second to get the timeline second; only advanceItems
     * changes it, to jump the timeline to a segment's start.
     */
    private long elapsed = 0;
    private TimedSegment currentItem;

    /**
     * Listener handed to every segment; it filters progress before passing it to the outer
     * listener and reacts to finished segments by advancing the timeline.
     */
    private ProgressListener callback = new ProgressListener() {
        @Override
        public void onProgress(int pos) {
            if (PROGRESS_PAUSE == pos) {
                if (PlaybackController.getConfig(PlaybackController.this).getStatus() == STATUS_COUNTDOWN) {
                    if (PlaybackController.getListener(PlaybackController.this) != null) {
                        PlaybackController.getListener(PlaybackController.this).onProgress(pos);
                    }
                }
            } else {
                if (PlaybackController.getListener(PlaybackController.this) != null) {
                    PlaybackController.getListener(PlaybackController.this).onProgress(pos);
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        @Override
        public void onSegmentFinished(TimedSegment segment) {
            // A pause that finishes while the timeline second is still below its end has ended
            // early, for example pause 10–22 finishing at second 15. The next segment is then
            // brought forward instead of waiting for the clock.
            if (segment instanceof PauseSegment && lastSecond + elapsed < segment.getEnd()) {
                PlaybackController.kickItems(PlaybackController.this);
            } else if (segment instanceof OutroSegment) {
                PlaybackController.kickItems(PlaybackController.this);
                if (PlaybackController.getConfig(PlaybackController.this) != null
                        && PlaybackController.getConfig(PlaybackController.this).getStatus() == STATUS_COUNTDOWN
                        && PlaybackController.getListener(PlaybackController.this) != null) {
                    PlaybackController.getListener(PlaybackController.this).onProgress(PROGRESS_FINISH);
                }
            }
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
        }

        @Override
        public void onStateEntered(int segmentType) {
            ListenerHelper.dispatchEntered(this, segmentType);
        }

        @Override
        public void onStateExited(int segmentType) {
            ListenerHelper.dispatchExited(this, segmentType);
        }
    };
    /**
     * Set while a timer is scheduled, so a second start cannot create a second timer; cancelTimer
     * clears it.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Clock position in milliseconds. It grows by 1000 on each timer run and cancelTimer does not
     * reset it, so a resumed start continues from where it stopped.
     */
    private long position = 0;

    /**
     * Builds the timeline only when config is non-null and its type is TYPE_COUNTDOWN; any other
     * config leaves items null and the controller does nothing.
     */
    public PlaybackController(FrameLayout container, PlayerConfig config,
            ProgressListener listener) {
        this.container = container;
        this.config = config;
        this.listener = listener;

        if (config != null) {
            if (config.getType() == TYPE_COUNTDOWN) {
                // segment timeline, start and end in seconds
                this.items = new ArrayList<>();
                // Intro ends at second 2 and content starts at 3, so the container stays empty for
                // second 2; content ends at 5 exactly where mid starts, so both steps happen in
                // the same tick.
                TimedSegment intro = new IntroSegment(0L, 2L, callback);
                items.add(intro);
                TimedSegment main = new ContentSegment(StringDecoder.decode(""),
                        StringDecoder.decode(""), 3L, 5L, callback);
                items.add(main);
                TimedSegment mid = new MidSegment(StringDecoder.decode(""), "",
                        5L, 10L, callback);
                items.add(mid);
                TimedSegment pause = new PauseSegment(10L, 22L, callback);
                items.add(pause);
                TimedSegment outro = new OutroSegment(22L, 25L, callback);
                items.add(outro);
            }
        }
    }

    /**
     * Static accessors let the anonymous callback and timer task read and write the controller's
     * fields; setPosition returns the value it stored.
     */
    public static PlayerConfig getConfig(PlaybackController controller) {
        PlayerConfig config = controller.config;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
        return config;
    }

    public static ProgressListener getListener(PlaybackController controller) {
        ProgressListener listener = controller.listener;
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return listener;
    }

    /**
     * Entry point used by the callback; scheduleItems hands advanceItems to ThreadUtil.runAsync
     * instead of running it inside the segment's own callback.
     */
    public static void kickItems(PlaybackController controller) {
        controller.scheduleItems();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public static long getPosition(PlaybackController controller) {
        long position = controller.position;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
        return position;
    }

    public static long setPosition(PlaybackController controller, long pos) {
        controller.position = pos;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
        return pos;
    }

    /**
     * Tears down the run: it cancels the timer, empties the container, and drops items and
     * callback. With items null, start and tick return at their first check, so a cleared
     * controller cannot be started again.
     */
    private void clearItems() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        cancelTimer();
        if (container != null) {
            container.removeAllViews();
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        callback = null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Turns a millisecond position into a timeline second and applies segment boundaries for it.
     * Checks run in this order: empty timeline, finished last segment, position at or past dur,
     * repeated second. With dur fixed at 100000 by the timer, the run at position 100000 clears
     * everything.
     */
    private void tick(long pos, long dur) {
        StringDecoder.decode("");
        String info = StringDecoder.decode("") + pos + StringDecoder.decode("") + elapsed;
        if (items == null || items.size() < 1) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        }
        // The last segment finishing means the whole timeline is done, so the following tick tears
        // down instead of scanning.
        TimedSegment lastItem = items.get(items.size() - 1);
        if (lastItem.isFinished()) {
            clearItems();
            for (int i = 0; i < 10; i++) {}
            return;
        } else {
            if (pos >= dur) {
                clearItems();
                return;
            }
            // Example: pos 7400 gives second 7. With elapsed 0 that is inside mid's 5–10 window,
            // so nothing changes until second 10, when mid is hidden and pause is shown.
            long second = pos / 1000;
            if (second == lastSecond) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringDecoder.decode(""));
                }
                return;
            }
            lastSecond = second;
            long timePos = second + elapsed;
            for (TimedSegment item : items) {
                if (item.isFinished()) {
                    continue;
                }
                // End is tested before start, and items run in list order. So when one segment
                // ends where the next begins, the old one is hidden before the new one is shown.
                // Because hideItem empties the container, the reverse order would remove the view
                // just added.
                if (timePos == item.getEnd()) {
                    StringDecoder.decode("");
                    String segmentInfo = StringDecoder.decode("") + item;
                    hideItem(item);
                    if (listener != null) {
                        // getItemType still sees the departing segment here, because currentItem
                        // is cleared only afterwards.
                        listener.onStateExited(getItemType());
                    }
                    currentItem = null;
                }
                if (!item.isActive() && timePos == item.getStart()) {
                    StringDecoder.decode("");
                    String segmentInfo = StringDecoder.decode("") + item;
                    showItem(item);
                    // currentItem is set before onStateEntered, so the listener receives the new
                    // segment's type.
                    currentItem = item;
                    if (listener != null) {
                        listener.onStateEntered(getItemType());
                    }
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Moves the timeline out of step with the clock after a pause ends early or the outro
     * finishes. Each unfinished active segment is hidden, and each unfinished inactive one is
     * shown, with elapsed raised toward that segment's start.
     */
    private void advanceItems() {
        if (items == null) {
            return;
        }
        for (TimedSegment item : items) {
            if (item.isFinished()) {
                continue;
            }
            if (item.isActive()) {
                hideItem(item);
                StringDecoder.decode("");
                String segmentInfo = StringDecoder.decode("") + item;
                if (listener != null) {
                    listener.onStateExited(getItemType());
                }
                currentItem = null;
            } else {
                // Example: pause 10–22 ends early at lastSecond 15 with elapsed 0. Outro starts at
                // 22, so elapsed grows by 7, and the next clock second 16 becomes timeline second
                // 23, inside the outro's 22–25 window; tick then hides it at 25.
                elapsed += item.getStart() - lastSecond;
                showItem(item);
                StringDecoder.decode("");
                String segmentInfo = StringDecoder.decode("") + item;
                currentItem = item;
                if (listener != null) {
                    listener.onStateEntered(getItemType());
                }
            }
        }
        for (int i = 0; i < 10; i++) {}
    }

    private void scheduleItems() {
        ThreadUtil.runAsync(() -> {
            advanceItems();
        });
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Replaces whatever the container holds with the segment's newly created view and its layout
     * params, then starts the segment.
     */
    private void showItem(TimedSegment item) {
        container.removeAllViews();
        container.addView(item.createView(container.getContext()),
                item.getLayoutParams());
        if (item != null) {
            item.start();
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Empties the container and stops the segment; because it clears all views, it has to run
     * before the next segment is shown.
     */
    private void hideItem(TimedSegment item) {
        container.removeAllViews();
        if (item != null) {
            item.stop();
        }
        for (int i = 0; i < 10; i++) {}
    }

    public int getCurrentType() {
        int type = getItemType();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringDecoder.decode(""));
        }
        return type;
    }

    /**
     * Maps currentItem's class to a TYPE_ value; checks run in the order intro, content, mid,
     * pause, outro, and the first match wins.
     */
    public int getItemType() {
        if (currentItem == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return TYPE_EMPTY;
        }

        if (currentItem instanceof IntroSegment) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return TYPE_INTRO;
        } else if (currentItem instanceof ContentSegment) {
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return TYPE_CONTENT;
        } else if (currentItem instanceof MidSegment) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return TYPE_TRANSFORM;
        } else if (currentItem instanceof PauseSegment) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println(StringDecoder.decode(""));
            }
            return TYPE_PAUSE;
        } else if (currentItem instanceof OutroSegment) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return TYPE_OUTRO;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
        return TYPE_EMPTY;
    }

    /**
     * Public entry for positions: the timer task calls it each second, and the work itself runs
     * through ThreadUtil.runAsync.
     */
    public void scheduleTick(long pos, long dur) {
        ThreadUtil.runAsync(() -> {
            tick(pos, dur);
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Stops ticking without touching items or position. The timer field stays set, which is what
     * lets a later start(true) pass its resume check; a cancelled java.util.Timer cannot schedule
     * again, so start always builds a new one.
     */
    public void cancelTimer() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        running.set(false);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Starts the one-second clock. It returns without scheduling when there is no timeline or its
     * last segment is finished, when resume is true but no timer has been created yet, or when a
     * timer is already running.
     */
    public void start(boolean resume) {
        if (items == null || items.size() < 1
                || items.get(items.size() - 1).isFinished()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        }
        if (resume && timer == null) {
            if (Build.BRAND.equals(StringDecoder.decode(""))
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        } else if (running.get()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println(StringDecoder.decode(""));
            }
            return;
        }
        StringDecoder.decode("");
        String info = StringDecoder.decode("") + resume + StringDecoder.decode("") + timer;
        running.set(true);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // one tick per second, position kept in milliseconds
                scheduleTick(PlaybackController.getPosition(PlaybackController.this), 100000L);
                PlaybackController.setPosition(PlaybackController.this,
                        PlaybackController.getPosition(PlaybackController.this) + 1000L);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println(StringDecoder.decode(""));
                }
            }
        };
        // Fixed-delay schedule with no initial delay: the first run ticks the stored position at
        // once (0 on a fresh start), then one run follows every 1000 ms.
        timer.schedule(timerTask, 0L, 1000L);
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }

    /**
     * Full teardown through clearItems, unlike cancelTimer, which keeps items and position for a
     * resume.
     */
    public void stop() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        clearItems();
        if (Build.BRAND.equals(StringDecoder.decode(""))
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringDecoder.decode(""));
        }
    }
}
