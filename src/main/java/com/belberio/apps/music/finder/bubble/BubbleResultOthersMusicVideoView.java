package com.belberio.apps.music.finder.bubble;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.belberio.apps.music.finder.R;
import com.belberio.apps.music.finder.bubble.BubbleResultOtherMusicVideoView.OnMusicVideoClickListener;
import com.belberio.apps.music.finder.music_video.MusicVideo;

import java.util.List;

import static com.belberio.apps.music.finder.utils.Preconditions.checkNotNull;

/**
 * View to display informations about other Music Videos.
 */
public class BubbleResultOthersMusicVideoView extends FrameLayout {
    /**
     * View that occupies only the 1st (horizontal) of
     * {@link #BubbleResultOthersMusicVideoView(Context)}
     */
    private BubbleResultOtherMusicVideoView firstCard;
    /**
     * View that occupies only the 2nd space (horizontal) of
     * {@link #BubbleResultOthersMusicVideoView(Context)}
     */
    private BubbleResultOtherMusicVideoView secondCard;
    /**
     * View that occupies only the 3rd space (horizontal) of
     * {@link #BubbleResultOthersMusicVideoView(Context)}
     */
    private BubbleResultOtherMusicVideoView thirdCard;
    /**
     * The 'more' button.
     */
    private View moreView;

    /**
     * Must be set before a card or the more button is clicked; it is called without a null check.
     */
    private OthersClickListener listener;

    /**
     * Created once in initView and reused for the extra-row cards; stays null in the layout
     * editor.
     */
    private OnMusicVideoClickListener cardListener;

    /**
     * The extra row inflated from the stub, only when needed.
     */
    private View firstRowView;

    public BubbleResultOthersMusicVideoView(Context context) {
        super(context);

        initView(context);
    }

    public BubbleResultOthersMusicVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public BubbleResultOthersMusicVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Set up the view with the given music videos.
     *
     * @param musicVideos            a list to display in the View.
     * @param displayOnlyTheFirstRow to indicate whether only the first row have to be displayed.
     */
    void setMusicVideos(@NonNull List<MusicVideo> musicVideos, boolean displayOnlyTheFirstRow) {
        checkNotNull(musicVideos);
        int size = musicVideos.size();

        if (size < 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // size >= 4 guarantees indexes 0 to 3 exist.
            if (!displayOnlyTheFirstRow && size >= 4) {
                MusicVideo first = musicVideos.get(0);
                MusicVideo second = musicVideos.get(1);
                MusicVideo third = musicVideos.get(2);
                MusicVideo fourth = musicVideos.get(3);

                MusicVideo fifth = null;
                if (size > 4) {
                    fifth = musicVideos.get(4);
                }

                MusicVideo sixth = null;
                if (size > 5) {
                    sixth = musicVideos.get(5);
                }

                // Only when items remain beyond the six shown.
                boolean showMore = size > 6;

                bindExtraRow(first, second, third, fourth, fifth, sixth, showMore);
            } else {
                // Hides an extra row inflated by an earlier full-mode call.
                if (firstRowView != null) {
                    firstRowView.setVisibility(GONE);
                }

                // size >= 1 here, so index 0 exists.
                MusicVideo first = musicVideos.get(0);

                MusicVideo second = null;
                if (size > 1) {
                    second = musicVideos.get(1);
                }

                MusicVideo third = null;
                if (size > 2) {
                    third = musicVideos.get(2);
                }

                boolean showMore = size > 3;
                bindSingleRow(first, second, third, showMore);
            }
        }
    }

    /**
     * Set the listener that will be triggered on two different types of interaction.
     *
     * @param listener to listen interactions
     */
    void setOnClickListeners(OthersClickListener listener) {
        this.listener = listener;
    }

    /**
     * Initialize the views, bind the views with {@link #firstCard},
     * {@link #secondCard}, {@link #thirdCard} and {@link #moreView}. And initialize the different
     * interactions listeners.
     *
     * @param context The context to use to inflate the layout.
     */
    private void initView(Context context) {
        View view = inflate(context, R.layout.view_bubble_result_others, this);

        bindCards(view);

        // Listeners are skipped in the layout editor, where no callbacks are wired.
        if (!isInEditMode()) {
            cardListener = createCardListener();
            firstCard.setOnMusicVideoClickListener(cardListener);
            secondCard.setOnMusicVideoClickListener(cardListener);
            thirdCard.setOnMusicVideoClickListener(cardListener);

            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BubbleResultOthersMusicVideoView.this.listener.onMoreClicked();
                }
            });
        }
    }

    /**
     * Bind the different views to their corresponding fields.
     *
     * @param view The parent view in which the views must be looked for.
     */
    private void bindCards(View view) {
        firstCard = (BubbleResultOtherMusicVideoView) view.findViewById(R.id.view_bubble_result_others_first_card);
        secondCard = (BubbleResultOtherMusicVideoView) view.findViewById(R.id.view_bubble_result_others_second_card);
        thirdCard = (BubbleResultOtherMusicVideoView) view.findViewById(R.id.view_bubble_result_others_third_card);

        moreView = view.findViewById(R.id.view_bubble_result_other_more);
    }

    /**
     * Display the extra row, then the bottom row.
     *
     * @param first   the info to display for the first card.
     * @param second  the info to display for the second card.
     * @param third   the info to display for the third card.
     * @param fourth  the info to display for the fourth card.
     * @param fifth   the info to display for the fifth card.
     * @param sixth   the info to display for the sixth card.
     * @param showMore True to not hide the more button, False to hide it.
     */
    private void bindExtraRow(MusicVideo first, MusicVideo second, MusicVideo third, MusicVideo fourth, MusicVideo fifth, MusicVideo sixth, boolean showMore) {
        // A ViewStub can be inflated only once and then leaves the hierarchy, so the inflated row
        // is kept and later only shown again.
        if (firstRowView == null) {
            firstRowView = ((ViewStub) findViewById(R.id.view_bubble_result_others_stub_row)).inflate();
        } else {
            firstRowView.setVisibility(VISIBLE);
        }

        // These locals shadow the fields: they are the extra-row cards, while the fields hold the
        // bottom-row cards.
        BubbleResultOtherMusicVideoView firstCard = (BubbleResultOtherMusicVideoView) firstRowView.findViewById(R.id.view_bubble_result_others_row_first_card);
        firstCard.setOnMusicVideoClickListener(cardListener);
        firstCard.setMusicVideo(first);

        BubbleResultOtherMusicVideoView secondCard = (BubbleResultOtherMusicVideoView) firstRowView.findViewById(R.id.view_bubble_result_others_row_second_card);
        secondCard.setOnMusicVideoClickListener(cardListener);
        secondCard.setMusicVideo(second);

        BubbleResultOtherMusicVideoView thirdCard = (BubbleResultOtherMusicVideoView) firstRowView.findViewById(R.id.view_bubble_result_others_row_third_card);
        thirdCard.setOnMusicVideoClickListener(cardListener);
        thirdCard.setMusicVideo(third);

        // The bottom row gets items 3 to 5; fifth and sixth may be null and their cards are then
        // hidden.
        bindSingleRow(fourth, fifth, sixth, showMore);
    }

    /**
     * Display the row of the layout based on the contents of it.
     *
     * @param first  the info to display for first card.
     * @param second the info to display for second card.
     * @param third  the info to display for third card.
     * @param showMore True to not hide the more button, False to hide it.
     */
    private void bindSingleRow(MusicVideo first, MusicVideo second, MusicVideo third, boolean showMore) {
        // Must not be null; this card is never hidden here.
        firstCard.setMusicVideo(first);

        if (second != null) {
            secondCard.setVisibility(VISIBLE);
            secondCard.setMusicVideo(second);
        } else {
            secondCard.setVisibility(GONE);
        }

        if (third != null) {
            thirdCard.setVisibility(VISIBLE);
            thirdCard.setMusicVideo(third);
        } else {
            thirdCard.setVisibility(GONE);
        }

        moreView.setVisibility(showMore ? VISIBLE : GONE);
    }

    /**
     * Create and return an {@link OnMusicVideoClickListener} that will call
     * {@link OthersClickListener#onMusicVideoClicked(MusicVideo)}.
     * @return A new onMusicVideoClickListener.
     */
    @NonNull
    private OnMusicVideoClickListener createCardListener() {
        return new OnMusicVideoClickListener() {
            @Override
            public void onMusicVideoClicked(View view, MusicVideo musicVideo) {
                listener.onMusicVideoClicked(musicVideo);
            }
        };
    }

    interface OthersClickListener {
        void onMusicVideoClicked(MusicVideo musicVideo);

        void onMoreClicked();
    }

}
