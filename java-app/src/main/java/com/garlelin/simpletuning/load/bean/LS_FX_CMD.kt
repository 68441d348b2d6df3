package com.garlelin.simpletuning.load.bean

/**
 * Commands are identified by index, which nothing here checks for uniqueness. Each block's base is
 * the previous base plus a fixed gap, so each offset must stay below its block's gap. Entries are
 * built in declaration order, so an entry must stay below the entry whose index it reads.
 */
enum class LS_FX_CMD(val index: Int) {
    /**
     * The low codes group by high nibble: 0x0x mode, 0x1x mic, 0x2x system, 0x3x music.
     */
    VOLUME_FUN_MODE(0x01),          // 是否启用音量补偿功能

    MIC_VOLUME_CURRENT(0x11),       // 麦克风输入通道：当前真实音量（推送）
    MIC_VOLUME_X_SIZE(0x12),
    MIC_VOLUME_Y_SIZE(0x13),

    SYS_VOLUME_CURRENT(0x21),       // 系统声输入通道：当前真实音量（推送）
    SYS_VOLUME_X_SIZE(0x22),
    SYS_VOLUME_Y_SIZE(0x23),

    BGM_VOLUME_CURRENT(0x31),       // 音乐输入通道：当前真实音量（推送）
    BGM_VOLUME_X_SIZE(0x32),
    BGM_VOLUME_Y_SIZE(0x33),

    /**
     * The effect controls take 0x0101–0x0105, below the EQ range at 0x0200.
     */
    EFFECT_FUN_MODE(0x0101),        // 音效开关
    EFFECT_RESET(0x0102),           // 音效重置
    EFFECT_MODE(0x0103),            // 音效模式
    EFFECT_VOLUME(0x0104),          // 音效改变音量
    EFFECT_MODEL(0x0105),           // 音效模型

    // 全局 EQ 开关 参数
    LS_GLOBAL_EQ_ON_OFF(0x0200),       // 全局 EQ 开关
    /**
     * Band n's TYPE, FC, GAIN and Q sit at base + 4(n-1) + 1..4; for example, band 9 Q is 0x0200 +
     * 36 = 0x0224.
     */
    LS_GLOBAL_EQ_TYPE1(LS_GLOBAL_EQ_ON_OFF.index + 1),  // 第一段滤波器类型
    LS_GLOBAL_EQ_FC1(LS_GLOBAL_EQ_ON_OFF.index + 2),    // 第一段滤波器频点
    LS_GLOBAL_EQ_GAIN1(LS_GLOBAL_EQ_ON_OFF.index + 3),  // 第一段滤波器增益
    LS_GLOBAL_EQ_Q1(LS_GLOBAL_EQ_ON_OFF.index + 4),     // 第一段滤波器 Q 值
    LS_GLOBAL_EQ_TYPE2(LS_GLOBAL_EQ_ON_OFF.index +5),   // 第二段滤波器类型
    LS_GLOBAL_EQ_FC2(LS_GLOBAL_EQ_ON_OFF.index + 6),    // 第二段滤波器频点
    LS_GLOBAL_EQ_GAIN2(LS_GLOBAL_EQ_ON_OFF.index + 7),  // 第二段滤波器增益
    LS_GLOBAL_EQ_Q2(LS_GLOBAL_EQ_ON_OFF.index + 8),     // 第二段滤波器 Q 值
    LS_GLOBAL_EQ_TYPE3(LS_GLOBAL_EQ_ON_OFF.index + 9),  // 第三段滤波器类型
    LS_GLOBAL_EQ_FC3(LS_GLOBAL_EQ_ON_OFF.index + 10),   // 第三段滤波器频点
    LS_GLOBAL_EQ_GAIN3(LS_GLOBAL_EQ_ON_OFF.index + 11), // 第三段滤波器增益
    LS_GLOBAL_EQ_Q3(LS_GLOBAL_EQ_ON_OFF.index + 12),    // 第三段滤波器 Q 值
    LS_GLOBAL_EQ_TYPE4(LS_GLOBAL_EQ_ON_OFF.index +13),  // 第四段滤波器类型
    LS_GLOBAL_EQ_FC4(LS_GLOBAL_EQ_ON_OFF.index + 14),   // 第四段滤波器频点
    LS_GLOBAL_EQ_GAIN4(LS_GLOBAL_EQ_ON_OFF.index + 15), // 第四段滤波器增益
    LS_GLOBAL_EQ_Q4(LS_GLOBAL_EQ_ON_OFF.index + 16),  	// 第四段滤波器 Q 值
    LS_GLOBAL_EQ_TYPE5(LS_GLOBAL_EQ_ON_OFF.index +17),  // 第五段滤波器类型
    LS_GLOBAL_EQ_FC5(LS_GLOBAL_EQ_ON_OFF.index + 18),   // 第五段滤波器频点
    LS_GLOBAL_EQ_GAIN5(LS_GLOBAL_EQ_ON_OFF.index + 19), // 第五段滤波器增益
    LS_GLOBAL_EQ_Q5(LS_GLOBAL_EQ_ON_OFF.index + 20),  	// 第五段滤波器 Q 值
    LS_GLOBAL_EQ_TYPE6(LS_GLOBAL_EQ_ON_OFF.index +21),  // 第六段滤波器类型
    LS_GLOBAL_EQ_FC6(LS_GLOBAL_EQ_ON_OFF.index + 22),   // 第六段滤波器频点
    LS_GLOBAL_EQ_GAIN6(LS_GLOBAL_EQ_ON_OFF.index + 23), // 第六段滤波器增益
    LS_GLOBAL_EQ_Q6(LS_GLOBAL_EQ_ON_OFF.index + 24),  	// 第六段滤波器 Q 值
    LS_GLOBAL_EQ_TYPE7(LS_GLOBAL_EQ_ON_OFF.index +25),  // 第七段滤波器类型
    LS_GLOBAL_EQ_FC7(LS_GLOBAL_EQ_ON_OFF.index + 26),   // 第七段滤波器频点
    LS_GLOBAL_EQ_GAIN7(LS_GLOBAL_EQ_ON_OFF.index + 27), // 第七段滤波器增益
    LS_GLOBAL_EQ_Q7(LS_GLOBAL_EQ_ON_OFF.index + 28),   // 第七段滤波器 Q 值
    LS_GLOBAL_EQ_TYPE8(LS_GLOBAL_EQ_ON_OFF.index +29),  // 第八段滤波器类型
    LS_GLOBAL_EQ_FC8(LS_GLOBAL_EQ_ON_OFF.index + 30),   // 第八段滤波器频点
    LS_GLOBAL_EQ_GAIN8(LS_GLOBAL_EQ_ON_OFF.index + 31), // 第八段滤波器增益
    LS_GLOBAL_EQ_Q8(LS_GLOBAL_EQ_ON_OFF.index + 32),  	// 第八段滤波器 Q 值
    LS_GLOBAL_EQ_TYPE9(LS_GLOBAL_EQ_ON_OFF.index +33),  // 第九段滤波器类型
    LS_GLOBAL_EQ_FC9(LS_GLOBAL_EQ_ON_OFF.index + 34),   // 第九段滤波器频点
    LS_GLOBAL_EQ_GAIN9(LS_GLOBAL_EQ_ON_OFF.index + 35), // 第九段滤波器增益
    LS_GLOBAL_EQ_Q9(LS_GLOBAL_EQ_ON_OFF.index + 36),  	// 第九段滤波器 Q 值

    // 场景 EQ 开关 参数
    LS_SCENE_EQ_ON_OFF(LS_GLOBAL_EQ_ON_OFF.index + 48),       // 场景音效开关
    /**
     * The scene base is 0x0200 + 48 = 0x0230, clear of the global block's last offset, 36. It uses
     * the same 4-per-band layout, so band 9 Q is 0x0254.
     */
    LS_SCENE_EQ_TYPE1(LS_SCENE_EQ_ON_OFF.index + 1),  // 第一段滤波器类型
    LS_SCENE_EQ_FC1(LS_SCENE_EQ_ON_OFF.index + 2),    // 第一段滤波器频点
    LS_SCENE_EQ_GAIN1(LS_SCENE_EQ_ON_OFF.index + 3),  // 第一段滤波器增益
    LS_SCENE_EQ_Q1(LS_SCENE_EQ_ON_OFF.index + 4),     // 第一段滤波器 Q 值
    LS_SCENE_EQ_TYPE2(LS_SCENE_EQ_ON_OFF.index +5),   // 第二段滤波器类型
    LS_SCENE_EQ_FC2(LS_SCENE_EQ_ON_OFF.index + 6),    // 第二段滤波器频点
    LS_SCENE_EQ_GAIN2(LS_SCENE_EQ_ON_OFF.index + 7),  // 第二段滤波器增益
    LS_SCENE_EQ_Q2(LS_SCENE_EQ_ON_OFF.index + 8),     // 第二段滤波器 Q 值
    LS_SCENE_EQ_TYPE3(LS_SCENE_EQ_ON_OFF.index + 9),  // 第三段滤波器类型
    LS_SCENE_EQ_FC3(LS_SCENE_EQ_ON_OFF.index + 10),   // 第三段滤波器频点
    LS_SCENE_EQ_GAIN3(LS_SCENE_EQ_ON_OFF.index + 11), // 第三段滤波器增益
    LS_SCENE_EQ_Q3(LS_SCENE_EQ_ON_OFF.index + 12),    // 第三段滤波器 Q 值
    LS_SCENE_EQ_TYPE4(LS_SCENE_EQ_ON_OFF.index +13),  // 第四段滤波器类型
    LS_SCENE_EQ_FC4(LS_SCENE_EQ_ON_OFF.index + 14),   // 第四段滤波器频点
    LS_SCENE_EQ_GAIN4(LS_SCENE_EQ_ON_OFF.index + 15), // 第四段滤波器增益
    LS_SCENE_EQ_Q4(LS_SCENE_EQ_ON_OFF.index + 16),  	// 第四段滤波器 Q 值
    LS_SCENE_EQ_TYPE5(LS_SCENE_EQ_ON_OFF.index +17),  // 第五段滤波器类型
    LS_SCENE_EQ_FC5(LS_SCENE_EQ_ON_OFF.index + 18),   // 第五段滤波器频点
    LS_SCENE_EQ_GAIN5(LS_SCENE_EQ_ON_OFF.index + 19), // 第五段滤波器增益
    LS_SCENE_EQ_Q5(LS_SCENE_EQ_ON_OFF.index + 20),  	// 第五段滤波器 Q 值
    LS_SCENE_EQ_TYPE6(LS_SCENE_EQ_ON_OFF.index +21),  // 第六段滤波器类型
    LS_SCENE_EQ_FC6(LS_SCENE_EQ_ON_OFF.index + 22),   // 第六段滤波器频点
    LS_SCENE_EQ_GAIN6(LS_SCENE_EQ_ON_OFF.index + 23), // 第六段滤波器增益
    LS_SCENE_EQ_Q6(LS_SCENE_EQ_ON_OFF.index + 24),  	// 第六段滤波器 Q 值
    LS_SCENE_EQ_TYPE7(LS_SCENE_EQ_ON_OFF.index +25),  // 第七段滤波器类型
    LS_SCENE_EQ_FC7(LS_SCENE_EQ_ON_OFF.index + 26),   // 第七段滤波器频点
    LS_SCENE_EQ_GAIN7(LS_SCENE_EQ_ON_OFF.index + 27), // 第七段滤波器增益
    LS_SCENE_EQ_Q7(LS_SCENE_EQ_ON_OFF.index + 28),   // 第七段滤波器 Q 值
    LS_SCENE_EQ_TYPE8(LS_SCENE_EQ_ON_OFF.index +29),  // 第八段滤波器类型
    LS_SCENE_EQ_FC8(LS_SCENE_EQ_ON_OFF.index + 30),   // 第八段滤波器频点
    LS_SCENE_EQ_GAIN8(LS_SCENE_EQ_ON_OFF.index + 31), // 第八段滤波器增益
    LS_SCENE_EQ_Q8(LS_SCENE_EQ_ON_OFF.index + 32),  	// 第八段滤波器 Q 值
    LS_SCENE_EQ_TYPE9(LS_SCENE_EQ_ON_OFF.index +33),  // 第九段滤波器类型
    LS_SCENE_EQ_FC9(LS_SCENE_EQ_ON_OFF.index + 34),   // 第九段滤波器频点
    LS_SCENE_EQ_GAIN9(LS_SCENE_EQ_ON_OFF.index + 35), // 第九段滤波器增益
    LS_SCENE_EQ_Q9(LS_SCENE_EQ_ON_OFF.index + 36),  	// 第九段滤波器 Q 值

    // Echo 参数
    LS_ECHO_ON_OFF(LS_SCENE_EQ_ON_OFF.index + 48), // 总开关
    /**
     * The echo base is 0x0230 + 48 = 0x0260, so its parameters run 0x0261–0x0267.
     */
    LS_ECHO_TYPE(LS_ECHO_ON_OFF.index + 1),    // echo 类型
    LS_ECHO_TIME(LS_ECHO_ON_OFF.index + 2),    // echo 时间
    LS_ECHO_VOL(LS_ECHO_ON_OFF.index + 3),     // echo 音量
    LS_ECHO_FEEDBACK(LS_ECHO_ON_OFF.index + 4),// echo 反馈
    LS_ECHO_HIGHCUT(LS_ECHO_ON_OFF.index + 5), // 高频截止频率
    LS_ECHO_LOWCUT(LS_ECHO_ON_OFF.index + 6),  // 低频截止频率
    LS_ECHO_STWIDE(LS_ECHO_ON_OFF.index + 7),  // 左右声道延时差

    // Reverb 参数
    LS_REV_ON_OFF(LS_ECHO_ON_OFF.index + 32), // 总开关
    /**
     * The reverb base is 0x0260 + 32 = 0x0280, so its parameters run 0x0281–0x0287.
     */
    LS_REV_TYPE(LS_REV_ON_OFF.index + 1),     // Reverb类型
    LS_REV_TIME(LS_REV_ON_OFF.index + 2),     // reverb时间
    LS_REV_VOL(LS_REV_ON_OFF.index + 3),      // reverb 音量
    LS_REV_HIGHDAMP(LS_REV_ON_OFF.index + 4), // reverb高频衰减
    LS_REV_LOWCUT(LS_REV_ON_OFF.index + 5),   // 低频截止频率
    LS_REV_HIGHCUT(LS_REV_ON_OFF.index + 6),  // 高频截止频率
    LS_REV_STWIDE(LS_REV_ON_OFF.index + 7),   // 左右声道延迟差

    // 压缩 参数
    LS_COMP_THRES(LS_REV_ON_OFF.index + 16),              // 压缩阈值
    /**
     * This block has no on/off entry. LS_COMP_THRES is itself the base, 0x0280 + 16 = 0x0290, and
     * later blocks step from it.
     */
    LS_COMP_PREGAIN(LS_COMP_THRES.index + 1),          // 压缩增益
    LS_COMP_ATTACK(LS_COMP_THRES.index + 2),           // 压缩Attack
    LS_COMP_RELEASE(LS_COMP_THRES.index + 3),          // 压缩Release
    LS_COMP_RATIO(LS_COMP_THRES.index + 4),            // 压缩ratio
    LS_COMP_VOLUME(LS_COMP_THRES.index + 5),           // 压缩输出后音量控制
    LS_COMP_GLOBAL_GAIN(LS_COMP_THRES.index + 6),      // 压缩整体增益

    // 移调 参数
    LS_PS_ON_OFF(LS_COMP_THRES.index + 16),  // 移调开关
    /**
     * The pitch-shift base is 0x0290 + 16 = 0x02A0.
     */
    LS_PS_SEMI(LS_PS_ON_OFF.index + 1),  // 上下移调
    LS_PS_MODE(LS_PS_ON_OFF.index + 2),  // 移调模式

    // FBC 参数
    LS_FBC_LEVEL(LS_PS_ON_OFF.index + 16),         // 等级(强度)
    /**
     * The FBC base is 0x02B0, so the threshold is 0x02B1.
     */
    LS_FBC_THRESHOLD(LS_FBC_LEVEL.index + 1),

    // DHS 参数
    LS_DHS_ON_OFF(LS_FBC_LEVEL.index + 16),       // 开/关
    /**
     * The DHS base is 0x02C0. The noise-reduction entries share this block at 0x02C2 and 0x02C3.
     */
    LS_DHS_THRESHOLD(LS_DHS_ON_OFF.index + 1),   // 阈值
    LS_NSR_ON_OFF(LS_DHS_ON_OFF.index + 2),      // 降噪开关
    LS_NSR_THRESHOLD(LS_DHS_ON_OFF.index + 3),   // 降噪门限

    // LOFI 参数
    LS_LOFI_ON_OFF(LS_DHS_ON_OFF.index + 16),   // 开/关
    /**
     * The LOFI base is 0x02D0, so its parameters run 0x02D1–0x02D4.
     */
    LS_LOFI_DOWN_SAMPLE(LS_LOFI_ON_OFF.index + 1),  // 降采样倍率
    LS_LOFI_TYPE(LS_LOFI_ON_OFF.index + 2),         // 效果类型
    LS_LOFI_8BIT_TYPE(LS_LOFI_ON_OFF.index + 3),    // 8bit效果类别
    LS_LOFI_ALAISING(LS_LOFI_ON_OFF.index + 4),     // 混叠

    // VC 参数
    LS_VC_ON_OFF(LS_LOFI_ON_OFF.index + 16),                // 开/关
    /**
     * The VC base is 0x02E0, so its parameters run 0x02E1–0x02E7.
     */
    LS_VC_FORMANTRATIO(LS_VC_ON_OFF.index + 1),       // 共振峰变化率
    LS_VC_PITCHRATIO(LS_VC_ON_OFF.index + 2),         // 基频变化率
    LS_VC_DELAYLEN(LS_VC_ON_OFF.index + 3),           // 延时长度
    LS_VC_ROBOTPITCH(LS_VC_ON_OFF.index + 4),         // 机器人效果基频
    LS_VC_ROBOTPITCHONOFF(LS_VC_ON_OFF.index + 5),    // 机器人效果开关
    LS_VC_AUTOTUNEONOFF(LS_VC_ON_OFF.index + 6),      // 自动修音开关
    LS_VC_DRYWET(LS_VC_ON_OFF.index + 7),             // 干湿比

    // 噪声门限 参数
    LS_NSGATE_ON_OFF(LS_VC_ON_OFF.index + 16),      // 开/关
    /**
     * The noise-gate base is 0x02F0.
     */
    LS_NSGATE_THRES(LS_NSGATE_ON_OFF.index + 1),        // 噪声门限
    LS_NSGATE_RELEASE(LS_NSGATE_ON_OFF.index + 2),      // release 值

    // 扫频 参数
    LS_SWEEP_SIN_START(LS_NSGATE_ON_OFF.index + 16), // 开/关
    /**
     * The sweep base is 0x0300.
     */
    LS_SWEEP_SIN_LEFT_VOL(LS_SWEEP_SIN_START.index + 1),       // 扫频左声道音量
    LS_SWEEP_SIN_RIGHT_VOL(LS_SWEEP_SIN_START.index + 2),      // 扫频右声道音量

    // 多段压缩参数
    LS_BANDCOMP_ON_OFF(LS_SWEEP_SIN_START.index + 16),       // 开/关
    /**
     * The multiband base is 0x0310. Its offsets reach +17, past 16, so the next block steps by 32,
     * not 16.
     */
    LS_BANDCOMP_LOW_FC(LS_BANDCOMP_ON_OFF.index + 1),       // 低段截止频率
    LS_BANDCOMP_HIGH_FC(LS_BANDCOMP_ON_OFF.index + 2),      // 高段截止频率
    LS_BANDCOMP_LOW_PREGAIN(LS_BANDCOMP_ON_OFF.index + 3),  // 各段预增益
    LS_BANDCOMP_MID_PREGAIN(LS_BANDCOMP_ON_OFF.index + 4),
    LS_BANDCOMP_HIGH_PREGAIN(LS_BANDCOMP_ON_OFF.index + 5),
    LS_BANDCOMP_LOW_THRESHOLD(LS_BANDCOMP_ON_OFF.index + 6),  // 各段阈值
    LS_BANDCOMP_MID_THRESHOLD(LS_BANDCOMP_ON_OFF.index + 7),
    LS_BANDCOMP_HIGH_THRESHOLD(LS_BANDCOMP_ON_OFF.index + 8),
    LS_BANDCOMP_LOW_RATIO(LS_BANDCOMP_ON_OFF.index + 9),  // 各段压缩比
    LS_BANDCOMP_MID_RATIO(LS_BANDCOMP_ON_OFF.index + 10),
    LS_BANDCOMP_HIGH_RATIO(LS_BANDCOMP_ON_OFF.index + 11),
    LS_BANDCOMP_LOW_ATTACK(LS_BANDCOMP_ON_OFF.index + 12),  // 各段 attack 时间
    LS_BANDCOMP_MID_ATTACK(LS_BANDCOMP_ON_OFF.index + 13),
    LS_BANDCOMP_HIGH_ATTACK(LS_BANDCOMP_ON_OFF.index + 14),
    LS_BANDCOMP_LOW_RELEASE(LS_BANDCOMP_ON_OFF.index + 15),  // 各段 release 时间
    LS_BANDCOMP_MID_RELEASE(LS_BANDCOMP_ON_OFF.index + 16),
    LS_BANDCOMP_HIGH_RELEASE(LS_BANDCOMP_ON_OFF.index + 17),

    // 爆音抑制
    LS_POPR_ON_OFF(LS_BANDCOMP_ON_OFF.index + 32), // 开/关
    /**
     * The pop-suppression base is 0x0310 + 32 = 0x0330.
     */
    LS_POPR_MUTE(LS_POPR_ON_OFF.index + 1), // 设置静音
    LS_POPR_UNMUTE(LS_POPR_ON_OFF.index + 2), // 解除静音
    LS_POPR_MUTE_TIME(LS_POPR_ON_OFF.index + 3), // 设置静音间隔时长
    LS_POPR_UNMUTE_TIME(LS_POPR_ON_OFF.index + 4), // 设置解除静音间隔时长

    /**
     * LS_CLEAR_ALL is 0x0330 + 16 = 0x0340, the highest index.
     */
    LS_CLEAR_ALL(LS_POPR_ON_OFF.index + 16),    // 清除全部
}
