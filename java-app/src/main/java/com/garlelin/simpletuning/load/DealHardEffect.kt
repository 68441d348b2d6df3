/*
 * Turns tuning settings into byte frames for the hardware. Each public method first flattens its
 * input into an ordered list of HardEffectItem pairs. It then writes that list into one frame: a
 * fixed three-byte header, one big-endian 4-byte entry per item, and a trailing checksum computed
 * by crc. dealHardEffect emits one (parameter index, value) pair per non-null HardEffect field.
 * The two dealHardEffectVolume overloads emit, per curve, a (curve index, point count) pair
 * followed by one pair per point holding the scaled point's high and low 16 bits. All three build
 * the frame with the same steps and return null instead of a frame when nothing was collected or
 * the frame would exceed 256 bytes; no state is kept between calls.
 */
package com.garlelin.simpletuning.load

import android.util.Log
import com.garlelin.simpletuning.load.bean.HardEffect
import com.garlelin.simpletuning.load.bean.HardEffectVolume
import com.garlelin.simpletuning.load.bean.LS_FX_CMD
import com.garlelin.simpletuning.load.bean.VolumeOptions

/**
 * Holds only the log tag and stateless encoding functions; nothing here talks to a device, so
 * sending the returned array is left to the caller.
 */
object DealHardEffect {
    /**
     * Tag for the Log.d dump of every frame built below.
     */
    const val TAG = "DealHardEffect"

    /**
     * 将音量曲线拼装成一条指令下发给硬件。
     * 每条曲线先写一项（曲线索引，点数），再把每个点乘以10000后拆成（高16位，低16位）一项写入。
     * 帧格式：
     * | 0x56 帧头 | 0x03 命令 | 数据长度 | 数据项 ... | 校验和 |
     * | 1字节     | 1字节     | 1字节    | 每项4字节  | 1字节  |
     * 数据项：索引高字节、索引低字节、数值高字节、数值低字节。
     * 没有数据或帧长超过256字节时返回 null。
     */
    fun dealHardEffectVolume(hardEffectVolume: HardEffectVolume): ByteArray? {
        // Items in the order they will appear in the frame: for each present curve, one header
        // item and then its points, with curves taken as mic X, mic Y, sys X, sys Y.
        val hardEffectDataList = mutableListOf<HardEffectItem>()

        hardEffectVolume.let {
            // A null curve is skipped entirely and gets no header item; a non-null but empty curve
            // still adds a header carrying count 0 and no points.
            it.micVolcurveX?.let { micVolcurveX ->
                hardEffectDataList.add(
                    HardEffectItem(LS_FX_CMD.MIC_VOLUME_X_SIZE.index, micVolcurveX.size)
                )
                // Double.toUInt truncates toward zero and clamps, so a negative point or NaN
                // becomes 0. Example: 0.5 scales to 5000, giving high 0 and low 5000; 0.12345
                // scales to about 1234.5 and is sent as 1234.
                micVolcurveX.forEach { item ->
                    val scaledValue = (item * 10000.0).toUInt()
                    // The upper 16 bits of the scaled value go into the item's index slot.
                    // Example: 12.5 scales to 125000 = 0x0001E848, so high is 1.
                    val high = (scaledValue shr 16).toInt()
                    // toUShort keeps only the lower 16 bits, so for the same 125000 low is 0xE848
                    // = 59464; the item is later written as bytes 00 01 E8 48, which is the full
                    // 32-bit value.
                    val low = scaledValue.toUShort().toInt()

                    // Point items carry no parameter index of their own. Only the count in the
                    // preceding header item tells how many following items belong to this curve,
                    // so the header and its points must stay adjacent and in this order.
                    hardEffectDataList.add(HardEffectItem(high, low))
                }
            }

            // Same layout as the mic X block, with the MIC_VOLUME_Y_SIZE index in the header item.
            it.micVolcurveY?.let { micVolcurveY ->
                hardEffectDataList.add(
                    HardEffectItem(LS_FX_CMD.MIC_VOLUME_Y_SIZE.index, micVolcurveY.size)
                )
                micVolcurveY.forEach { item ->
                    val scaledValue = (item * 10000.0).toUInt()
                    val high = (scaledValue shr 16).toInt()
                    val low = scaledValue.toUShort().toInt()

                    hardEffectDataList.add(HardEffectItem(high, low))
                }
            }

            // System curves come after both mic curves; moving a block changes the byte order of
            // the frame.
            it.sysVolcurveX?.let { sysVolcurveX ->
                hardEffectDataList.add(
                    HardEffectItem(LS_FX_CMD.SYS_VOLUME_X_SIZE.index, sysVolcurveX.size)
                )
                sysVolcurveX.forEach { item ->
                    val scaledValue = (item * 10000.0).toUInt()
                    val high = (scaledValue shr 16).toInt()
                    val low = scaledValue.toUShort().toInt()

                    hardEffectDataList.add(HardEffectItem(high, low))
                }
            }

            // Last block; its points are the final items before the checksum.
            it.sysVolcurveY?.let { sysVolcurveY ->
                hardEffectDataList.add(
                    HardEffectItem(LS_FX_CMD.SYS_VOLUME_Y_SIZE.index, sysVolcurveY.size)
                )
                sysVolcurveY.forEach { item ->
                    val scaledValue = (item * 10000.0).toUInt()
                    val high = (scaledValue shr 16).toInt()
                    val low = scaledValue.toUShort().toInt()

                    hardEffectDataList.add(HardEffectItem(high, low))
                }
            }
        }

        // The list is empty only when all four curves are null; no frame is built then.
        if (hardEffectDataList.size == 0){
            return null
        }

        // The frame is three header bytes, 4 bytes per item and 1 checksum byte. Example: one
        // header item with 2 points is 3 items, giving 4 + 12 = 16 bytes.
        val buffer = ByteArray(4 + hardEffectDataList.size * 4)
        // Running write position. After the items it sits on index 3 + 4 × items, the last slot,
        // which is where the checksum is stored.
        var offset = 0
        // 表头
        buffer[offset++] = 0x56.toByte()
        // cmd
        buffer[offset++] = 0x03
        // len
        buffer[offset++] = (hardEffectDataList.size * 4).toByte()

        // Each item becomes 4 big-endian bytes: index high, index low, value high, value low.
        // Every item must be written before crc runs, because crc sums all bytes ahead of the last
        // one.
        hardEffectDataList.forEachIndexed { index, hardEffectItem ->
            buffer[offset++] = (hardEffectItem.index shr 8).toByte()
            // toByte keeps the low 8 bits and drops the rest, so only 16 bits of each field
            // survive; for point items this matches the 16-bit split done above.
            buffer[offset++] = hardEffectItem.index.toByte()
            buffer[offset++] = (hardEffectItem.value shr 8).toByte()
            buffer[offset++] = hardEffectItem.value.toByte()
        }

        // crc
        buffer[offset++] = crc(buffer)


        // The frame is logged before the size check, so a frame that is then dropped as too long
        // still appears in the log.
        Log.d(TAG, "dealHardEffectVolume, ${buffer.contentToString()}")

        // The limit 4 + 4 × items ≤ 256 allows at most 63 items. At 63 items the length byte is
        // 252. At 64 it would wrap to 0, but that frame is 260 bytes and is dropped here, so every
        // returned length byte is exact. For curves this means the point counts of the present
        // curves, plus one per present curve, may total at most 63.
        return if (buffer.size > 0x100) {
            null
        } else {
            buffer
        }
    }

    /**
     * Builds the same frame as the HardEffectVolume overload, but reads the four curves without
     * null checks. All four header items are therefore always emitted, each with count 0 when its
     * curve is empty. Points are scaled by the integer 10000 instead of 10000.0.
     */
    fun dealHardEffectVolume(hardEffectVolume: VolumeOptions): ByteArray? {
        val hardEffectDataList = mutableListOf<HardEffectItem>()

        hardEffectVolume.let {
            it.micVolCurveX.let { micVolcurveX ->
                hardEffectDataList.add(
                    HardEffectItem(LS_FX_CMD.MIC_VOLUME_X_SIZE.index, micVolcurveX.size)
                )
                micVolcurveX.forEach { item ->
                    val scaledValue = (item * 10000).toUInt()
                    val high = (scaledValue shr 16).toInt()
                    val low = scaledValue.toUShort().toInt()

                    hardEffectDataList.add(HardEffectItem(high, low))
                }
            }

            // Mic Y header and points follow mic X directly, as in the other overload.
            it.micVolCurveY.let { micVolcurveY ->
                hardEffectDataList.add(
                    HardEffectItem(LS_FX_CMD.MIC_VOLUME_Y_SIZE.index, micVolcurveY.size)
                )
                micVolcurveY.forEach { item ->
                    val scaledValue = (item * 10000).toUInt()
                    val high = (scaledValue shr 16).toInt()
                    val low = scaledValue.toUShort().toInt()

                    hardEffectDataList.add(HardEffectItem(high, low))
                }
            }

            // System X points follow both mic curves, keeping the same curve order as the other
            // overload.
            it.sysVolCurveX.let { sysVolcurveX ->
                hardEffectDataList.add(
                    HardEffectItem(LS_FX_CMD.SYS_VOLUME_X_SIZE.index, sysVolcurveX.size)
                )
                sysVolcurveX.forEach { item ->
                    val scaledValue = (item * 10000).toUInt()
                    val high = (scaledValue shr 16).toInt()
                    val low = scaledValue.toUShort().toInt()

                    hardEffectDataList.add(HardEffectItem(high, low))
                }
            }

            it.sysVolCurveY.let { sysVolcurveY ->
                hardEffectDataList.add(
                    HardEffectItem(LS_FX_CMD.SYS_VOLUME_Y_SIZE.index, sysVolcurveY.size)
                )
                sysVolcurveY.forEach { item ->
                    val scaledValue = (item * 10000).toUInt()
                    val high = (scaledValue shr 16).toInt()
                    val low = scaledValue.toUShort().toInt()

                    hardEffectDataList.add(HardEffectItem(high, low))
                }
            }
        }

        if (hardEffectDataList.size == 0){
            return null
        }

        // With four header items always present, the smallest frame is 4 + 16 = 20 bytes, for four
        // empty curves. The 63-item limit below leaves room for at most 59 points across all
        // curves.
        val buffer = ByteArray(4 + hardEffectDataList.size * 4)
        var offset = 0
        // 表头
        buffer[offset++] = 0x56.toByte()
        // cmd
        buffer[offset++] = 0x03
        // len
        buffer[offset++] = (hardEffectDataList.size * 4).toByte()

        // Uses the same big-endian item layout as the other overload; the checksum call after this
        // loop relies on every item already being written.
        hardEffectDataList.forEachIndexed { index, hardEffectItem ->
            buffer[offset++] = (hardEffectItem.index shr 8).toByte()
            buffer[offset++] = hardEffectItem.index.toByte()
            buffer[offset++] = (hardEffectItem.value shr 8).toByte()
            buffer[offset++] = hardEffectItem.value.toByte()
        }

        // crc
        buffer[offset++] = crc(buffer)


        // The frame is logged before the size check, so frames dropped below are still visible in
        // the log.
        Log.d(TAG, "dealHardEffectVolume, ${buffer.contentToString()}")

        // Same 256-byte limit as above: 63 items fit, 64 do not.
        return if (buffer.size > 0x100) {
            null
        } else {
            buffer
        }
    }

    /**
     * 校验和：前 length - 1 个字节之和的低8位。
     */
    private fun crc(buffer: ByteArray, length: Int = buffer.size): Byte {
        // The sum is accumulated in an Int. Adding signed bytes sign-extends them, but only the
        // low 8 bits are kept at the end, so the result equals the unsigned byte sum modulo 256.
        var crc = 0
        // Stops before length - 1, the checksum slot itself, which is still 0 when called from the
        // frame builders. Example: bytes 56 03 04 00 01 00 02 sum to 0x60, so the checksum is
        // 0x60. With length 0 the range is empty and 0 is returned.
        for (i in 0 until length - 1) {
            crc += buffer[i]
        }
        // toByte takes the low 8 bits; for example, a sum of 300 gives 44.
        return crc.toByte()
    }

    /**
     * 将不为空的音效参数拼装成一条指令下发给硬件，每个参数一项（参数索引，数值）。
     * 帧格式：
     * | 0x56 帧头 | 0x03 命令 | 数据长度 | 数据项 ... | 校验和 |
     * | 1字节     | 1字节     | 1字节    | 每项4字节  | 1字节  |
     * 数据项：索引高字节、索引低字节、数值高字节、数值低字节。
     * 没有数据或帧长超过256字节时返回 null。
     */
    fun dealHardEffect(hardEffect: HardEffect): ByteArray? {
        // Fields are visited in a fixed order, from global EQ through POPR, and each non-null
        // field adds exactly one item. The frame's item order therefore follows this code, not the
        // order in which the fields were set.
        val hardEffectDataList = mutableListOf<HardEffectItem>()

        hardEffect.let {
            // A null field is left out of the frame, so a parameter can only be omitted, never
            // sent as empty. Each field maps to the LS_FX_CMD entry with the same name plus the
            // LS_ prefix.
            it.GLOBAL_EQ_ON_OFF?.let {
                // toInt converts whatever numeric type the field has, and only its low 16 bits are
                // written later: -3 goes out as FF FD, and 70000 as 11 70.
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_ON_OFF.index, it.toInt()))
            }
            it.GLOBAL_EQ_TYPE1?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_TYPE1.index, it.toInt()))
            }
            it.GLOBAL_EQ_FC1?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_FC1.index, it.toInt()))
            }
            it.GLOBAL_EQ_GAIN1?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_GAIN1.index, it.toInt()))
            }
            it.GLOBAL_EQ_Q1?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_Q1.index, it.toInt()))
            }
            it.GLOBAL_EQ_TYPE2?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_TYPE2.index, it.toInt()))
            }
            it.GLOBAL_EQ_FC2?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_FC2.index, it.toInt()))
            }
            it.GLOBAL_EQ_GAIN2?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_GAIN2.index, it.toInt()))
            }
            it.GLOBAL_EQ_Q2?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_Q2.index, it.toInt()))
            }
            it.GLOBAL_EQ_TYPE3?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_TYPE3.index, it.toInt()))
            }
            it.GLOBAL_EQ_FC3?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_FC3.index, it.toInt()))
            }
            it.GLOBAL_EQ_GAIN3?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_GAIN3.index, it.toInt()))
            }
            it.GLOBAL_EQ_Q3?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_Q3.index, it.toInt()))
            }
            it.GLOBAL_EQ_TYPE4?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_TYPE4.index, it.toInt()))
            }
            it.GLOBAL_EQ_FC4?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_FC4.index, it.toInt()))
            }
            it.GLOBAL_EQ_GAIN4?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_GAIN4.index, it.toInt()))
            }
            it.GLOBAL_EQ_Q4?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_Q4.index, it.toInt()))
            }
            it.GLOBAL_EQ_TYPE5?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_TYPE5.index, it.toInt()))
            }
            it.GLOBAL_EQ_FC5?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_FC5.index, it.toInt()))
            }
            it.GLOBAL_EQ_GAIN5?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_GAIN5.index, it.toInt()))
            }
            it.GLOBAL_EQ_Q5?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_Q5.index, it.toInt()))
            }
            it.GLOBAL_EQ_TYPE6?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_TYPE6.index, it.toInt()))
            }
            it.GLOBAL_EQ_FC6?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_FC6.index, it.toInt()))
            }
            it.GLOBAL_EQ_GAIN6?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_GAIN6.index, it.toInt()))
            }
            it.GLOBAL_EQ_Q6?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_Q6.index, it.toInt()))
            }
            it.GLOBAL_EQ_TYPE7?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_TYPE7.index, it.toInt()))
            }
            it.GLOBAL_EQ_FC7?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_FC7.index, it.toInt()))
            }
            it.GLOBAL_EQ_GAIN7?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_GAIN7.index, it.toInt()))
            }
            it.GLOBAL_EQ_Q7?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_Q7.index, it.toInt()))
            }
            it.GLOBAL_EQ_TYPE8?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_TYPE8.index, it.toInt()))
            }
            it.GLOBAL_EQ_FC8?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_FC8.index, it.toInt()))
            }
            it.GLOBAL_EQ_GAIN8?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_GAIN8.index, it.toInt()))
            }
            it.GLOBAL_EQ_Q8?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_Q8.index, it.toInt()))
            }
            it.GLOBAL_EQ_TYPE9?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_TYPE9.index, it.toInt()))
            }
            it.GLOBAL_EQ_FC9?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_FC9.index, it.toInt()))
            }
            it.GLOBAL_EQ_GAIN9?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_GAIN9.index, it.toInt()))
            }
            it.GLOBAL_EQ_Q9?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_GLOBAL_EQ_Q9.index, it.toInt()))
            }
            // Scene EQ repeats the global EQ shape, an ON_OFF field plus nine groups of TYPE, FC,
            // GAIN and Q, each with its own parameter index.
            it.SCENE_EQ_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_ON_OFF.index, it.toInt()))
            }
            it.SCENE_EQ_TYPE1?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_TYPE1.index, it.toInt()))
            }
            it.SCENE_EQ_FC1?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_FC1.index, it.toInt()))
            }
            it.SCENE_EQ_GAIN1?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_GAIN1.index, it.toInt()))
            }
            it.SCENE_EQ_Q1?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_Q1.index, it.toInt()))
            }
            it.SCENE_EQ_TYPE2?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_TYPE2.index, it.toInt()))
            }
            it.SCENE_EQ_FC2?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_FC2.index, it.toInt()))
            }
            it.SCENE_EQ_GAIN2?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_GAIN2.index, it.toInt()))
            }
            it.SCENE_EQ_Q2?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_Q2.index, it.toInt()))
            }
            it.SCENE_EQ_TYPE3?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_TYPE3.index, it.toInt()))
            }
            it.SCENE_EQ_FC3?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_FC3.index, it.toInt()))
            }
            it.SCENE_EQ_GAIN3?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_GAIN3.index, it.toInt()))
            }
            it.SCENE_EQ_Q3?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_Q3.index, it.toInt()))
            }
            it.SCENE_EQ_TYPE4?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_TYPE4.index, it.toInt()))
            }
            it.SCENE_EQ_FC4?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_FC4.index, it.toInt()))
            }
            it.SCENE_EQ_GAIN4?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_GAIN4.index, it.toInt()))
            }
            it.SCENE_EQ_Q4?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_Q4.index, it.toInt()))
            }
            it.SCENE_EQ_TYPE5?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_TYPE5.index, it.toInt()))
            }
            it.SCENE_EQ_FC5?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_FC5.index, it.toInt()))
            }
            it.SCENE_EQ_GAIN5?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_GAIN5.index, it.toInt()))
            }
            it.SCENE_EQ_Q5?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_Q5.index, it.toInt()))
            }
            it.SCENE_EQ_TYPE6?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_TYPE6.index, it.toInt()))
            }
            it.SCENE_EQ_FC6?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_FC6.index, it.toInt()))
            }
            it.SCENE_EQ_GAIN6?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_GAIN6.index, it.toInt()))
            }
            it.SCENE_EQ_Q6?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_Q6.index, it.toInt()))
            }
            it.SCENE_EQ_TYPE7?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_TYPE7.index, it.toInt()))
            }
            it.SCENE_EQ_FC7?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_FC7.index, it.toInt()))
            }
            it.SCENE_EQ_GAIN7?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_GAIN7.index, it.toInt()))
            }
            it.SCENE_EQ_Q7?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_Q7.index, it.toInt()))
            }
            it.SCENE_EQ_TYPE8?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_TYPE8.index, it.toInt()))
            }
            it.SCENE_EQ_FC8?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_FC8.index, it.toInt()))
            }
            it.SCENE_EQ_GAIN8?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_GAIN8.index, it.toInt()))
            }
            it.SCENE_EQ_Q8?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_Q8.index, it.toInt()))
            }
            it.SCENE_EQ_TYPE9?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_TYPE9.index, it.toInt()))
            }
            it.SCENE_EQ_FC9?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_FC9.index, it.toInt()))
            }
            it.SCENE_EQ_GAIN9?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_GAIN9.index, it.toInt()))
            }
            it.SCENE_EQ_Q9?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SCENE_EQ_Q9.index, it.toInt()))
            }
            // Each block adds at most one item, so with global and scene EQ fully set the list
            // already holds 74 items. That is more than the 63 a frame can carry.
            it.ECHO_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_ECHO_ON_OFF.index, it.toInt()))
            }
            it.ECHO_TYPE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_ECHO_TYPE.index, it.toInt()))
            }
            it.ECHO_TIME?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_ECHO_TIME.index, it.toInt()))
            }
            it.ECHO_VOL?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_ECHO_VOL.index, it.toInt()))
            }
            it.ECHO_FEEDBACK?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_ECHO_FEEDBACK.index, it.toInt()))
            }
            it.ECHO_HIGHCUT?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_ECHO_HIGHCUT.index, it.toInt()))
            }
            it.ECHO_LOWCUT?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_ECHO_LOWCUT.index, it.toInt()))
            }
            it.ECHO_STWIDE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_ECHO_STWIDE.index, it.toInt()))
            }
            it.REV_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_REV_ON_OFF.index, it.toInt()))
            }
            it.REV_TYPE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_REV_TYPE.index, it.toInt()))
            }
            it.REV_TIME?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_REV_TIME.index, it.toInt()))
            }
            it.REV_VOL?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_REV_VOL.index, it.toInt()))
            }
            it.REV_HIGHDAMP?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_REV_HIGHDAMP.index, it.toInt()))
            }
            it.REV_LOWCUT?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_REV_LOWCUT.index, it.toInt()))
            }
            it.REV_HIGHCUT?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_REV_HIGHCUT.index, it.toInt()))
            }
            it.REV_STWIDE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_REV_STWIDE.index, it.toInt()))
            }
            // COMP fields have no ON_OFF entry here; each one is sent only when it is non-null,
            // like every other field.
            it.COMP_THRES?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_COMP_THRES.index, it.toInt()))
            }
            it.COMP_PREGAIN?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_COMP_PREGAIN.index, it.toInt()))
            }
            it.COMP_ATTACK?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_COMP_ATTACK.index, it.toInt()))
            }
            it.COMP_RELEASE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_COMP_RELEASE.index, it.toInt()))
            }
            it.COMP_RATIO?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_COMP_RATIO.index, it.toInt()))
            }
            it.COMP_VOLUME?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_COMP_VOLUME.index, it.toInt()))
            }
            it.COMP_GLOBAL_GAIN?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_COMP_GLOBAL_GAIN.index, it.toInt()))
            }
            it.PS_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_PS_ON_OFF.index, it.toInt()))
            }
            it.PS_SEMI?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_PS_SEMI.index, it.toInt()))
            }
            it.PS_MODE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_PS_MODE.index, it.toInt()))
            }
            it.FBC_LEVEL?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_FBC_LEVEL.index, it.toInt()))
            }
            it.FBC_THRESHOLD?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_FBC_THRESHOLD.index, it.toInt()))
            }
            it.DHS_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_DHS_ON_OFF.index, it.toInt()))
            }
            it.DHS_THRESHOLD?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_DHS_THRESHOLD.index, it.toInt()))
            }
            it.NSR_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_NSR_ON_OFF.index, it.toInt()))
            }
            it.NSR_THRESHOLD?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_NSR_THRESHOLD.index, it.toInt()))
            }
            it.LOFI_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_LOFI_ON_OFF.index, it.toInt()))
            }
            it.LOFI_DOWN_SAMPLE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_LOFI_DOWN_SAMPLE.index, it.toInt()))
            }
            it.LOFI_TYPE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_LOFI_TYPE.index, it.toInt()))
            }
            it.LOFI_8BIT_TYPE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_LOFI_8BIT_TYPE.index, it.toInt()))
            }
            it.LOFI_ALAISING?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_LOFI_ALAISING.index, it.toInt()))
            }
            it.VC_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_VC_ON_OFF.index, it.toInt()))
            }
            it.VC_FORMANTRATIO?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_VC_FORMANTRATIO.index, it.toInt()))
            }
            it.VC_PITCHRATIO?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_VC_PITCHRATIO.index, it.toInt()))
            }
            it.VC_DELAYLEN?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_VC_DELAYLEN.index, it.toInt()))
            }
            it.VC_ROBOTPITCH?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_VC_ROBOTPITCH.index, it.toInt()))
            }
            it.VC_ROBOTPITCHONOFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_VC_ROBOTPITCHONOFF.index, it.toInt()))
            }
            it.VC_AUTOTUNEONOFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_VC_AUTOTUNEONOFF.index, it.toInt()))
            }
            it.VC_DRYWET?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_VC_DRYWET.index, it.toInt()))
            }
            it.NSGATE_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_NSGATE_ON_OFF.index, it.toInt()))
            }
            it.NSGATE_THRES?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_NSGATE_THRES.index, it.toInt()))
            }
            it.NSGATE_RELEASE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_NSGATE_RELEASE.index, it.toInt()))
            }
            it.SWEEP_SIN_START?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SWEEP_SIN_START.index, it.toInt()))
            }
            it.SWEEP_SIN_LEFT_VOL?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SWEEP_SIN_LEFT_VOL.index, it.toInt()))
            }
            it.SWEEP_SIN_RIGHT_VOL?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_SWEEP_SIN_RIGHT_VOL.index, it.toInt()))
            }
            // The BANDCOMP group alone has 18 fields, so sending all of them leaves room for only
            // 45 other non-null fields in the same frame.
            it.BANDCOMP_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_ON_OFF.index, it.toInt()))
            }
            it.BANDCOMP_LOW_FC?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_LOW_FC.index, it.toInt()))
            }
            it.BANDCOMP_HIGH_FC?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_HIGH_FC.index, it.toInt()))
            }
            it.BANDCOMP_LOW_PREGAIN?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_LOW_PREGAIN.index, it.toInt()))
            }
            it.BANDCOMP_MID_PREGAIN?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_MID_PREGAIN.index, it.toInt()))
            }
            it.BANDCOMP_HIGH_PREGAIN?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_HIGH_PREGAIN.index, it.toInt()))
            }
            it.BANDCOMP_LOW_THRESHOLD?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_LOW_THRESHOLD.index, it.toInt()))
            }
            it.BANDCOMP_MID_THRESHOLD?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_MID_THRESHOLD.index, it.toInt()))
            }
            it.BANDCOMP_HIGH_THRESHOLD?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_HIGH_THRESHOLD.index, it.toInt()))
            }
            it.BANDCOMP_LOW_RATIO?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_LOW_RATIO.index, it.toInt()))
            }
            it.BANDCOMP_MID_RATIO?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_MID_RATIO.index, it.toInt()))
            }
            it.BANDCOMP_HIGH_RATIO?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_HIGH_RATIO.index, it.toInt()))
            }
            it.BANDCOMP_LOW_ATTACK?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_LOW_ATTACK.index, it.toInt()))
            }
            it.BANDCOMP_MID_ATTACK?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_MID_ATTACK.index, it.toInt()))
            }
            it.BANDCOMP_HIGH_ATTACK?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_HIGH_ATTACK.index, it.toInt()))
            }
            it.BANDCOMP_LOW_RELEASE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_LOW_RELEASE.index, it.toInt()))
            }
            it.BANDCOMP_MID_RELEASE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_MID_RELEASE.index, it.toInt()))
            }
            it.BANDCOMP_HIGH_RELEASE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_BANDCOMP_HIGH_RELEASE.index, it.toInt()))
            }
            // POPR fields come last, so when present they are the final items before the checksum.
            it.POPR_ON_OFF?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_POPR_ON_OFF.index, it.toInt()))
            }
            it.POPR_MUTE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_POPR_MUTE.index, it.toInt()))
            }
            it.POPR_UNMUTE?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_POPR_UNMUTE.index, it.toInt()))
            }
            it.POPR_MUTE_TIME?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_POPR_MUTE_TIME.index, it.toInt()))
            }
            it.POPR_UNMUTE_TIME?.let {
                hardEffectDataList.add(HardEffectItem(LS_FX_CMD.LS_POPR_UNMUTE_TIME.index, it.toInt()))
            }
        }

        // Returns null when every field of the HardEffect is null, so callers get no frame rather
        // than a header-only one.
        if (hardEffectDataList.size == 0){
            return null
        }

        // 148 optional fields are checked above, so a fully populated HardEffect gives 4 + 592 =
        // 596 bytes and is rejected below.
        val buffer = ByteArray(4 + hardEffectDataList.size * 4)
        var offset = 0
        // 表头
        buffer[offset++] = 0x56.toByte()
        // cmd
        buffer[offset++] = 0x03
        // len
        buffer[offset++] = (hardEffectDataList.size * 4).toByte()

        // Uses the same 4-byte layout as the volume frames: the parameter index fills the first
        // two bytes and the value the last two.
        hardEffectDataList.forEachIndexed { index, hardEffectItem ->
            buffer[offset++] = (hardEffectItem.index shr 8).toByte()
            buffer[offset++] = hardEffectItem.index.toByte()
            buffer[offset++] = (hardEffectItem.value shr 8).toByte()
            buffer[offset++] = hardEffectItem.value.toByte()
        }

        // crc
        buffer[offset++] = crc(buffer)


        // The frame is logged before the size check, so dropped frames still show up in the log.
        Log.d(TAG, "dealHardEffect, ${buffer.contentToString()}")

        // Frames over 256 bytes, meaning more than 63 non-null fields, are discarded whole rather
        // than split across several frames, so the caller receives null.
        return if (buffer.size > 0x100) {
            null
        } else {
            // The returned array is allocated fresh on each call and is not kept by this object.
            buffer
        }
    }

    /**
     * 一个下发数据项，index 与 value 各按两个字节写入。
     */
    class HardEffectItem(
        val index: Int,
        val value: Int
    )
}
