package com.xiaomi.ad.mediation.rewardvideoad;

// Ad SDK stand-in: a video's reward.
public class MMAdReward {
}
