/*
 * Holds one set of effect parameters as mutable nullable Int properties, grouped by name prefix:
 * COMP, ECHO, nine-band GLOBAL_EQ and SCENE_EQ, REV, POPR, NSGATE, VC, three-band BANDCOMP, DHS,
 * LOFI, FBC, SWEEP_SIN, NSR and PS. It has no methods, so callers set and read the fields
 * directly. No field depends on another, so they can be assigned in any order. Every property
 * starts as null, so null marks a value that was never set, and readers must handle it before
 * using the Int. Because this is a plain class and not a data class, two instances compare by
 * identity, not by their field values.
 */
package com.garlelin.simpletuning.load.bean

/**
 * The class takes no constructor parameters, so HardEffect() gives an instance whose 148 fields
 * are all null until they are assigned.
 */
class HardEffect {
    /**
     * Nothing here limits ranges, so any Int, including a negative one, is stored exactly as
     * given.
     */
    var COMP_THRES:Int?=null
    var COMP_RATIO:Int?=null
    var COMP_VOLUME:Int?=null
    var COMP_GLOBAL_GAIN:Int?=null
    var COMP_ATTACK:Int?=null
    var COMP_RELEASE:Int?=null
    var COMP_PREGAIN:Int?=null
    var ECHO_ON_OFF:Int?=null
    var ECHO_VOL:Int?=null
    var ECHO_TIME:Int?=null
    var ECHO_FEEDBACK:Int?=null
    var ECHO_TYPE:Int?=null
    var ECHO_LOWCUT:Int?=null
    var ECHO_HIGHCUT:Int?=null
    var ECHO_STWIDE:Int?=null
    /**
     * Each GLOBAL_EQ band n has four fields, TYPEn, GAINn, FCn and Qn, for n from 1 to 9, which
     * gives 36 band fields. The group's single ON_OFF field is declared between band 1 and band 2.
     */
    var GLOBAL_EQ_TYPE1:Int?=null
    var GLOBAL_EQ_GAIN1:Int?=null
    var GLOBAL_EQ_FC1:Int?=null
    var GLOBAL_EQ_Q1:Int?=null
    var GLOBAL_EQ_ON_OFF:Int?=null
    var GLOBAL_EQ_TYPE2:Int?=null
    var GLOBAL_EQ_GAIN2:Int?=null
    var GLOBAL_EQ_FC2:Int?=null
    var GLOBAL_EQ_Q2:Int?=null
    var GLOBAL_EQ_TYPE3:Int?=null
    var GLOBAL_EQ_GAIN3:Int?=null
    var GLOBAL_EQ_FC3:Int?=null
    var GLOBAL_EQ_Q3:Int?=null
    var GLOBAL_EQ_TYPE4:Int?=null
    var GLOBAL_EQ_GAIN4:Int?=null
    var GLOBAL_EQ_FC4:Int?=null
    var GLOBAL_EQ_Q4:Int?=null
    var GLOBAL_EQ_TYPE5:Int?=null
    var GLOBAL_EQ_GAIN5:Int?=null
    var GLOBAL_EQ_FC5:Int?=null
    var GLOBAL_EQ_Q5:Int?=null
    var GLOBAL_EQ_TYPE6:Int?=null
    var GLOBAL_EQ_GAIN6:Int?=null
    var GLOBAL_EQ_FC6:Int?=null
    var GLOBAL_EQ_Q6:Int?=null
    var GLOBAL_EQ_TYPE7:Int?=null
    var GLOBAL_EQ_GAIN7:Int?=null
    var GLOBAL_EQ_FC7:Int?=null
    var GLOBAL_EQ_Q7:Int?=null
    var GLOBAL_EQ_TYPE8:Int?=null
    var GLOBAL_EQ_GAIN8:Int?=null
    var GLOBAL_EQ_FC8:Int?=null
    var GLOBAL_EQ_Q8:Int?=null
    var GLOBAL_EQ_TYPE9:Int?=null
    var GLOBAL_EQ_GAIN9:Int?=null
    var GLOBAL_EQ_FC9:Int?=null
    var GLOBAL_EQ_Q9:Int?=null
    /**
     * SCENE_EQ repeats the GLOBAL_EQ layout field for field, so code that handles one set by band
     * number can follow the same pattern for the other. The two sets are separate properties and
     * share no storage.
     */
    var SCENE_EQ_TYPE1:Int?=null
    var SCENE_EQ_GAIN1:Int?=null
    var SCENE_EQ_FC1:Int?=null
    var SCENE_EQ_Q1:Int?=null
    var SCENE_EQ_ON_OFF:Int?=null
    var SCENE_EQ_TYPE2:Int?=null
    var SCENE_EQ_GAIN2:Int?=null
    var SCENE_EQ_FC2:Int?=null
    var SCENE_EQ_Q2:Int?=null
    var SCENE_EQ_TYPE3:Int?=null
    var SCENE_EQ_GAIN3:Int?=null
    var SCENE_EQ_FC3:Int?=null
    var SCENE_EQ_Q3:Int?=null
    var SCENE_EQ_TYPE4:Int?=null
    var SCENE_EQ_GAIN4:Int?=null
    var SCENE_EQ_FC4:Int?=null
    var SCENE_EQ_Q4:Int?=null
    var SCENE_EQ_TYPE5:Int?=null
    var SCENE_EQ_GAIN5:Int?=null
    var SCENE_EQ_FC5:Int?=null
    var SCENE_EQ_Q5:Int?=null
    var SCENE_EQ_TYPE6:Int?=null
    var SCENE_EQ_GAIN6:Int?=null
    var SCENE_EQ_FC6:Int?=null
    var SCENE_EQ_Q6:Int?=null
    var SCENE_EQ_TYPE7:Int?=null
    var SCENE_EQ_GAIN7:Int?=null
    var SCENE_EQ_FC7:Int?=null
    var SCENE_EQ_Q7:Int?=null
    var SCENE_EQ_TYPE8:Int?=null
    var SCENE_EQ_GAIN8:Int?=null
    var SCENE_EQ_FC8:Int?=null
    var SCENE_EQ_Q8:Int?=null
    var SCENE_EQ_TYPE9:Int?=null
    var SCENE_EQ_GAIN9:Int?=null
    var SCENE_EQ_FC9:Int?=null
    var SCENE_EQ_Q9:Int?=null
    var REV_ON_OFF:Int?=null
    var REV_VOL:Int?=null
    var REV_TYPE:Int?=null
    var REV_TIME:Int?=null
    var REV_LOWCUT:Int?=null
    var REV_HIGHCUT:Int?=null
    var REV_STWIDE:Int?=null
    var REV_HIGHDAMP:Int?=null
    var POPR_ON_OFF:Int?=null
    var POPR_MUTE_TIME:Int?=null
    var POPR_MUTE:Int?=null
    var POPR_UNMUTE_TIME:Int?=null
    var POPR_UNMUTE:Int?=null
    var NSGATE_ON_OFF:Int?=null
    var NSGATE_THRES:Int?=null
    var NSGATE_RELEASE:Int?=null
    var VC_ON_OFF:Int?=null
    var VC_AUTOTUNEONOFF:Int?=null
    var VC_PITCHRATIO:Int?=null
    var VC_ROBOTPITCHONOFF:Int?=null
    var VC_FORMANTRATIO:Int?=null
    var VC_ROBOTPITCH:Int?=null
    var VC_DRYWET:Int?=null
    var VC_DELAYLEN:Int?=null
    /**
     * BANDCOMP declares low, mid and high bands. LOW and HIGH each have an FC field but MID does
     * not, so code that treats the three bands alike will find no MID_FC property.
     */
    var BANDCOMP_ON_OFF:Int?=null
    var BANDCOMP_LOW_THRESHOLD:Int?=null
    var BANDCOMP_LOW_RATIO:Int?=null
    var BANDCOMP_LOW_PREGAIN:Int?=null
    var BANDCOMP_LOW_FC:Int?=null
    var BANDCOMP_LOW_ATTACK:Int?=null
    var BANDCOMP_LOW_RELEASE:Int?=null
    var BANDCOMP_MID_THRESHOLD:Int?=null
    var BANDCOMP_MID_RATIO:Int?=null
    var BANDCOMP_MID_PREGAIN:Int?=null
    var BANDCOMP_MID_ATTACK:Int?=null
    var BANDCOMP_MID_RELEASE:Int?=null
    var BANDCOMP_HIGH_THRESHOLD:Int?=null
    var BANDCOMP_HIGH_RATIO:Int?=null
    var BANDCOMP_HIGH_PREGAIN:Int?=null
    var BANDCOMP_HIGH_FC:Int?=null
    var BANDCOMP_HIGH_ATTACK:Int?=null
    var BANDCOMP_HIGH_RELEASE:Int?=null
    var DHS_ON_OFF:Int?=null
    var DHS_THRESHOLD:Int?=null
    var LOFI_ON_OFF:Int?=null
    var LOFI_ALAISING:Int?=null
    var LOFI_DOWN_SAMPLE:Int?=null
    var LOFI_TYPE:Int?=null
    var LOFI_8BIT_TYPE:Int?=null
    /**
     * FBC has no ON_OFF field, and neither do COMP and SWEEP_SIN. Every other group declares one.
     */
    var FBC_THRESHOLD:Int?=null
    var FBC_LEVEL:Int?=null
    var SWEEP_SIN_LEFT_VOL:Int?=null
    var SWEEP_SIN_RIGHT_VOL:Int?=null
    var SWEEP_SIN_START:Int?=null
    var NSR_ON_OFF:Int?=null
    var NSR_THRESHOLD:Int?=null
    var PS_ON_OFF:Int?=null
    var PS_MODE:Int?=null
    var PS_SEMI:Int?=null
}
