/*
 * Lists the tasks on the mine page, each with a mask that MineTaskAdapter switches on, an icon,
 * title and description resources, and the coin amount shown on its row.
 */
package tallator.stepcounter.real.cash.free.activity.main.mine;

import tallator.stepcounter.cash.free.real.R;

public enum MineTask {
    /**
     * Coin counts are 20, 50 and 50; each mask equals the constant's ordinal.
     */
    PERSONAL_INFORMATION(0, R.drawable.ic_personal_information,  R.string.mine_complete_material_title,  R.string.mine_complete_material_description,  20),
    SEE_VIDEO(1,  R.drawable.ic_see_video,  R.string.mine_see_video_title,  R.string.mine_see_video_description,  50),
    DAILY_SPORT(2,  R.drawable.ic_daily_sport,  R.string.mine_daily_exercise_title,  R.string.mine_daily_exercise_description,  50)
    ;

    /**
     * Matched in MineTaskAdapter for state and click handling; mask 0 claims with type 3 and the
     * others claim with type 4.
     */
    private int mask;
    private int icon;
    private int title;
    private int content;
    private int coinCount;

    MineTask(int mask, int icon, int title, int content, int coinCount) {
        this.mask = mask;
        this.icon = icon;
        this.title = title;
        this.content = content;
        this.coinCount = coinCount;
    }

    public int getMask() {
        return mask;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public int getContent() {
        return content;
    }

    public int getCoinCount() {
        return coinCount;
    }

    @Override
    public String toString() {
        // Labels use m-prefixed names rather than the field names.
        return "MineTask{" +
                "mTaskMask=" + mask +
                ", mIcon=" + icon +
                ", mTitle=" + title +
                ", mContent=" + content +
                ", mCoinCount=" + coinCount +
                '}';
    }
}
