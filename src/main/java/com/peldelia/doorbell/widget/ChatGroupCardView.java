package com.peldelia.doorbell.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelia.doorbell.R;
import com.peldelia.doorbell.adapter.ChatGroupAdapter;
import com.peldelia.doorbell.adapter.NineGridAdapter;
import com.peldelia.doorbell.entity.ChatGroup;
import com.peldelia.doorbell.entity.GroupMember;
import com.peldelia.doorbell.global.MyApp;
import com.peldelia.doorbell.util.EventTracker;
import com.peldelia.doorbell.util.ImageLoader;
import com.peldelia.doorbell.util.JsonUtil;
import com.peldelia.doorbell.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-sided group card. The front shows the name, member count, a grid of heads and an unread
 * badge. The back shows the QR code. The two sides swap through paired rotation animators.
 */
public class ChatGroupCardView extends RelativeLayout {
    /**
     * 前面全局布局
     **/
    private LinearLayout frontLayout;
    private TextView frontGroupName;
    private TextView memberCountText;
    private CardToBackView cardView;
    private View toBackView;
    private RelativeLayout frontCardLayout;
    private RelativeLayout msgCountLayout;
    private TextView msgCountText;
    private NineGridImageView nineGridView;

    /**
     * 后面全局布局
     **/
    private LinearLayout backLayout;
    private TextView backGroupName;
    private ImageView toFrontIcon;
    private ImageView qrCodeImage;
    private TextView enterChatText;
    private ImageView frontDisturbIcon;
    private ImageView backDisturbIcon;

    /**
     * 动画集合
     **/
    private AnimatorSet frontOutAnim;
    private AnimatorSet backInAnim;
    private AnimatorSet backOutAnim;
    private AnimatorSet frontInAnim;

    /**
     * 控制是否可触摸翻转（默认true）
     **/
    private boolean flipOnTouch;
    /**
     * 翻转动画时长（默认300毫秒）
     **/
    private int flipDuration;
    /**
     * 是否可实现翻转（默认true）
     **/
    private boolean flipEnabled;
    /**
     * 是否已翻到背面
     **/
    private boolean flipped = false;
    /**
     * 记录当前状态
     **/
    private FlipSide flipState = FlipSide.FRONT_SIDE;

    private Context context;
    private ChatGroup group;
    private ChatGroupAdapter.GroupClickListener groupClickListener;

    /**
     * Members with ftype 11 or 21 load from flogo with a default head. All other members load a
     * device image by model. The placeholder created in setGroupMembers uses ftype 21, so it takes
     * the first branch.
     */
    private NineGridAdapter<GroupMember> memberAdapter = new NineGridAdapter<GroupMember>() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, GroupMember member) {
            if (member.getFtype() == 11 || member.getFtype() == 21) {
                com.bumptech.glide.i.b(ChatGroupCardView.this.context).a(member.getFlogo())
                        .a(R.drawable.ic_default_us_head)
                        .b(R.drawable.ic_default_us_head)
                        .d().b().a(imageView);
            } else {
                ImageLoader.getInstance(ChatGroupCardView.this.context).loadDeviceImage(member.getFmodel(), imageView,
                        R.drawable.ic_load_failure_device_head,
                        R.drawable.ic_not_support_device_head);
            }
        }
    };

    public enum FlipSide {
        /**
         * 前面显示
         */
        FRONT_SIDE,
        /**
         * 后面显示
         */
        BACK_SIDE
    }

    public ChatGroupCardView(Context context) {
        this(context, null);
    }

    public ChatGroupCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatGroupCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setGroupOnclickLisener(ChatGroupAdapter.GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }
    public void setGroup(ChatGroup group) {
        this.group = group;
    }
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_chat_group_card, this);

        frontLayout = (LinearLayout) rootView.findViewById(R.id.ll_front);
        frontGroupName = (TextView) rootView.findViewById(R.id.tx_front_group_name);
        memberCountText = (TextView) rootView.findViewById(R.id.tx_member_count);
        cardView = (CardToBackView) rootView.findViewById(R.id.card_view);
        toBackView = (View) rootView.findViewById(R.id.v_to_back);
        frontCardLayout = (RelativeLayout) rootView.findViewById(R.id.rl_front_card);
        msgCountLayout = (RelativeLayout) rootView.findViewById(R.id.rl_msg_count);
        msgCountText = (TextView) rootView.findViewById(R.id.tx_msg_count);
        nineGridView = (NineGridImageView) rootView.findViewById(R.id.iv_nine_head);

        backLayout = (LinearLayout) rootView.findViewById(R.id.ll_back);
        backGroupName = (TextView) rootView.findViewById(R.id.tx_back_group_name);
        toFrontIcon = (ImageView) rootView.findViewById(R.id.iv_to_front);
        qrCodeImage = (ImageView) rootView.findViewById(R.id.iv_qr_code);
        enterChatText = (TextView) rootView.findViewById(R.id.tx_enter_chat);
        frontDisturbIcon = (ImageView) rootView.findViewById(R.id.iv_front_group_dont_disturb);
        backDisturbIcon = (ImageView) rootView.findViewById(R.id.iv_back_group_dont_disturb);

        /**动画参数初始化**/
        flipOnTouch = true;
        flipDuration = 300;
        flipEnabled = true;

        /**前面全局点击事件**/
        toBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the group owner may flip to the QR side; everyone else gets a toast.
                // MyApp.user must be non-null once the group has an owner id. The event is logged
                // in both cases.
                if (group != null && !TextUtils.isEmpty(group.getFownerid())
                        && group.getFownerid().equals(MyApp.user.getFuserid())) {
                    flip();
                } else {
                    ToastUtil.showToast(context, R.string.not_owner_see_qr_code);
                }
                EventTracker.onEvent(context, "chat_group_qr_code");
            }
        });
        /**后面全局点击事件**/
        toFrontIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                flip();
            }
        });
        enterChatText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing until both the listener and the group have been set.
                if (groupClickListener != null && group != null) {
                    groupClickListener.onGroupClick(group);
                }
            }
        });

        nineGridView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupClickListener != null && group != null) {
                    groupClickListener.onGroupClick(group);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Animators are created only here, so flip, flipAnimated and setFlipDuration require the
        // view to have finished inflating.
        flipState = FlipSide.FRONT_SIDE;
        if (!isFlipOnTouch()) {
            frontLayout.setVisibility(VISIBLE);
            backLayout.setVisibility(GONE);
        }

        initAnimators();

        initCameraDistance();
    }

    public void setPosition(int position) {
        // The colour theme repeats every five positions, e.g. position 7 uses case 2. A negative
        // position gives a negative remainder (-1 % 5 = -1), which falls to default.
        switch (position % 5) {
            case 0:
                frontCardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.card1_positive));
                cardView.setBigCircleColor(ContextCompat.getColor(context, R.color.card1_positive));
                toFrontIcon.setImageResource(R.drawable.selector_card1_to_front);
                break;
            case 1:
                frontCardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.card2_positive));
                cardView.setBigCircleColor(ContextCompat.getColor(context, R.color.card2_positive));
                toFrontIcon.setImageResource(R.drawable.selector_card2_to_front);
                break;
            case 2:
                frontCardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.card3_positive));
                cardView.setBigCircleColor(ContextCompat.getColor(context, R.color.card3_positive));
                toFrontIcon.setImageResource(R.drawable.selector_card3_to_front);
                break;
            case 3:
                frontCardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.card4_positive));
                cardView.setBigCircleColor(ContextCompat.getColor(context, R.color.card4_positive));
                toFrontIcon.setImageResource(R.drawable.selector_card4_to_front);
                break;
            case 4:
                frontCardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.card5_positive));
                cardView.setBigCircleColor(ContextCompat.getColor(context, R.color.card5_positive));
                toFrontIcon.setImageResource(R.drawable.selector_card5_to_front);
                break;
            default:
                frontCardLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.card1_positive));
                cardView.setBigCircleColor(ContextCompat.getColor(context, R.color.card1_positive));
                toFrontIcon.setImageResource(R.drawable.selector_card1_to_front);
                break;
        }
    }

    /**
     * 初始化组件动画
     */
    private void initAnimators() {
        // frontOut and backIn run together for front to back; backOut and frontIn run together for
        // back to front.
        frontOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_card_out_right);
        backInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_card_in_left);
        backOutAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_card_out_left);
        frontInAnim = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.anim_card_in_right);

        frontOutAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // flipState is updated in flip() before the animation ends. The outgoing side is
                // hidden only if the state still matches, and INVISIBLE keeps its layout space.
                if (flipState == FlipSide.BACK_SIDE) {
                    backLayout.setVisibility(VISIBLE);
                    frontLayout.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        backOutAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (flipState == FlipSide.FRONT_SIDE) {
                    frontLayout.setVisibility(VISIBLE);
                    backLayout.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        // Applies the default 300 ms to the child animators, which are addressed by index.
        setFlipDuration(flipDuration);
    }

    private void initCameraDistance() {
        // The camera distance scales with density so the 3D tilt looks alike across screens, e.g.
        // 3 * 144000 = 432000.
        float scale = getResources().getDisplayMetrics().density * 144000;
        frontLayout.setCameraDistance(scale);
        backLayout.setCameraDistance(scale);
    }

    public void flip() {
        if (!flipEnabled) {//如果动画没开启就直接返回
            return;
        }
        // Taps are ignored while any animator runs, so the state cannot toggle in the middle of a
        // flip.
        if (frontOutAnim.isRunning() || backInAnim.isRunning() || backOutAnim.isRunning()
                || frontInAnim.isRunning()) {//如果有动画正在执行，就不允许点击
            return;
        }
        // Both sides must be visible during the rotation; the end listeners hide the outgoing side
        // afterwards.
        frontLayout.setVisibility(VISIBLE);
        backLayout.setVisibility(VISIBLE);

        if (flipState == FlipSide.FRONT_SIDE) {
            frontOutAnim.setTarget(frontLayout);
            backInAnim.setTarget(backLayout);
            frontOutAnim.start();
            backInAnim.start();
            // State switches at the start of the animation, and the end listeners rely on it.
            flipped = true;
            flipState = FlipSide.BACK_SIDE;
        } else {
            backOutAnim.setTarget(backLayout);
            frontInAnim.setTarget(frontLayout);
            backOutAnim.start();
            frontInAnim.start();
            flipped = false;
            flipState = FlipSide.FRONT_SIDE;
        }
    }

    public void flipAnimated(boolean animated) {
        if (!animated) {
            // 不需要动画时，就要设置动画执行的时长为0，让动画瞬间执行完成
            frontOutAnim.setDuration(0);
            backInAnim.setDuration(0);
            backOutAnim.setDuration(0);
            frontInAnim.setDuration(0);

            // flipEnabled is forced on so an instant flip still happens on a disabled card, then
            // the previous value is restored.
            boolean b = flipEnabled;
            flipEnabled = true;
            flip();

            frontOutAnim.setDuration(flipDuration);
            backInAnim.setDuration(flipDuration);
            backOutAnim.setDuration(flipDuration);
            frontInAnim.setDuration(flipDuration);
            flipEnabled = b;
        } else {
            flip();
        }
    }

    public boolean isFlipOnTouch() {
        return flipOnTouch;
    }

    public void setFlipOnTouch(boolean flipOnTouch) {
        this.flipOnTouch = flipOnTouch;
    }

    public int getFlipDuration() {
        return flipDuration;
    }

    public void setFlipDuration(int flipDuration) {
        // Each set needs at least two (out) or three (in) children in its animator resource, or
        // get() throws. The delayed child starts at the rotation midpoint, e.g. 150 ms for 300 ms.
        this.flipDuration = flipDuration;
        ((Animator) frontOutAnim.getChildAnimations().get(0)).setDuration(flipDuration);
        ((Animator) frontOutAnim.getChildAnimations().get(1)).setStartDelay(flipDuration / 2);
        ((Animator) backInAnim.getChildAnimations().get(1)).setDuration(flipDuration);
        ((Animator) backInAnim.getChildAnimations().get(2)).setStartDelay(flipDuration / 2);
        ((Animator) backOutAnim.getChildAnimations().get(0)).setDuration(flipDuration);
        ((Animator) backOutAnim.getChildAnimations().get(1)).setStartDelay(flipDuration / 2);
        ((Animator) frontInAnim.getChildAnimations().get(1)).setDuration(flipDuration);
        ((Animator) frontInAnim.getChildAnimations().get(2)).setStartDelay(flipDuration / 2);
    }

    public void setFlipEnabled(boolean isFlipEnabled) {
        this.flipEnabled = isFlipEnabled;
    }

    public FlipSide getCurrentFlipState() {
        return flipState;
    }

    public boolean isBackSide() {
        return flipState == FlipSide.BACK_SIDE;
    }

    // 设置聊天组名字
    public void setChatGroupName(String groupName) {
        // Both sides always show the same name; a null or empty name shows the fallback text on
        // each.
        if (TextUtils.isEmpty(groupName)) {
            frontGroupName.setText(context.getResources().getString(R.string.not_get_to));
            backGroupName.setText(context.getResources().getString(R.string.not_get_to));
        } else {
            frontGroupName.setText(groupName);
            backGroupName.setText(groupName);
        }
    }

    // 设置未读消息数量
    public void setNotReadCount(int notReadCount) {
        // Counts above 99 show "99+". Zero or a negative count hides the badge and resets the text
        // to 0.
        if (notReadCount > 99) {
            msgCountLayout.setVisibility(VISIBLE);
            msgCountText.setText("99+");
        } else if (notReadCount > 0) {
            msgCountLayout.setVisibility(VISIBLE);
            msgCountText.setText(String.valueOf(notReadCount));
        } else {
            msgCountLayout.setVisibility(GONE);
            msgCountText.setText(String.valueOf(0));
        }
    }

    // 设置组内成员
    public void setGroupMembers(List<GroupMember> list) {
        // A null or empty list shows a count of 0 with one placeholder member, so the grid still
        // has a cell.
        if (list != null && !list.isEmpty()) {
            memberCountText.setText(JsonUtil.formatString(context.getResources().getString(R.string.people),
                    new Object[]{list.size()}));
        } else {
            memberCountText.setText(JsonUtil.formatString(context.getResources().getString(R.string.people),
                    new Object[]{0}));
            list = new ArrayList<GroupMember>();
            GroupMember member = new GroupMember();
            member.setFtype(21);
            member.setFlogo("");
            list.add(member);
        }
        nineGridView.setAdapter(memberAdapter);
        nineGridView.setImagesData(list);
    }

    public void setQrCodeData(byte[] qrCode) {
        // A null QR code leaves any previously loaded image in place.
        if (qrCode != null) {
            com.bumptech.glide.i.b(context).a(qrCode).a(qrCodeImage);
        }
    }

    public void setDisturbMask(int mask){
        // Any non-zero mask shows the icon on both sides.
        if(mask == 0){
            backDisturbIcon.setVisibility(GONE);
            frontDisturbIcon.setVisibility(GONE);
        } else {
            backDisturbIcon.setVisibility(VISIBLE);
            frontDisturbIcon.setVisibility(VISIBLE);
        }
    }
}
