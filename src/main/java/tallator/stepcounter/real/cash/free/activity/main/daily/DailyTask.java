/*
 * Defines the four daily tasks. Each has a type number, icon, title and description strings, male
 * and female animations, a duration and a coin reward. Durations are given in minutes and kept in
 * milliseconds, and a stored override can replace them. isAvailable combines the stored start time
 * with that duration to tell whether the task's time has run out.
 */
package tallator.stepcounter.real.cash.free.activity.main.daily;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.config.LocalConfig;

import java.util.concurrent.TimeUnit;

public enum DailyTask {

	BODYBUILDING(
			1,
			R.drawable.ic_bodybuilding,
			R.string.bodybuilding,
			R.string.task_request_15,
			R.drawable.al_bodybuilding_male,
			R.drawable.al_bodybuilding_female,
			15, 60
	),

	BASKETBALL(
			2,
			R.drawable.ic_basketball,
			R.string.basketball,
			R.string.task_request_20,
			R.drawable.al_basketball_male,
			R.drawable.al_basketball_female,
			20, 70),

	FOOTBALL(
			3,
			R.drawable.ic_football,
			R.string.football,
			R.string.task_request_30,
			R.drawable.al_football_male,
			R.drawable.al_football_female,
			30, 80),

	BADMINTON(
			4,
			R.drawable.ic_badminton,
			R.string.badminton,
			R.string.task_request_20,
			R.drawable.al_badminton_male,
			R.drawable.al_badminton_female,
			20, 70);

	private int type;
	private int iconRes;
	private int titleRes;
	private int descRes;
	private long durationMillis;
	private int coinReward;
	private int maleAnimRes;
	private int femaleAnimRes;

	/**
	 * The two animation resources come before the duration and reward, so each constant lists them
	 * in that order.
	 */
	DailyTask(
			int type,
			int iconRes,
			int titleRes,
			int descRes,
			int maleAnimRes,
			int femaleAnimRes,
			long durationMinutes,
			int coinReward) {
		this.type = type;
		this.iconRes = iconRes;
		this.titleRes = titleRes;
		this.descRes = descRes;
		// For example, 15 minutes becomes 900,000 ms.
		this.durationMillis = TimeUnit.MINUTES.toMillis(durationMinutes);
		this.coinReward = coinReward;

		this.maleAnimRes = maleAnimRes;
		this.femaleAnimRes = femaleAnimRes;
	}

	public int getType() {
		return type;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public int getDescRes() {
		return descRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public long getDurationMillis() {
		// Any forced value other than -1 replaces every task's duration, so all tasks then share
		// one length.
		if (LocalConfig.getInstance().getForceDailyDuration() != -1) {
			return LocalConfig.getInstance().getForceDailyDuration();
		}
		return durationMillis;
	}

	public int getCoinReward() {
		return coinReward;
	}

	public int getAnimRes(boolean male) {
		return male ? maleAnimRes : femaleAnimRes;
	}

	public boolean isAvailable(long time) {
		final long startTime =
				ConfigProvider.getAppPreferences().getTaskStartTime(type, time);
		// True only when a start time is stored and the time is strictly past its end. For
		// example, BODYBUILDING started at 0 ends at 900,000: 900,000 gives false and 900,001
		// gives true, unless the duration is forced.
		return startTime != -1 && time > startTime + getDurationMillis();
	}
}
