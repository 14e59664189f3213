package io.bytes.search

import buffer.BufferedSource
import buffer.ByteOptions
import buffer.Segment

/**
 * Lowercase digits indexed by nibble value 0..15.
 */
@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * Returns true if the bytes of this segment chain starting at `segmentPos` are equal to `bytes[1..bytesLimit)`.
 */
fun Segment.rangeEquals(segmentPos: Int, bytes: ByteArray, bytesLimit: Int): Boolean {
  var segment = this
  var segmentLimit = segment.limit
  var segmentData = segment.data

  // Starts at 1: the caller has already matched bytes[0].
  var i = 1
  var j = segmentPos
  while (i < bytesLimit) {
    if (j == segmentLimit) {
      // The chain must hold bytesLimit - 1 bytes from segmentPos, or this throws.
      segment = segment.next!!
      segmentData = segment.data
      j = segment.pos
      segmentLimit = segment.limit
    }
    if (segmentData[j] != bytes[i]) return false
    i++
    j++
  }

  return true
}

/**
 * Reads a line from this source.
 */
fun BufferedSource.readUtf8Line(limit: Long): String {
  // `limit` is the index of '\n'; a preceding '\r' is dropped with it. For "ab\r\n", limit is 3,
  // so 2 bytes are read and 2 skipped.
  return if (limit > 0 && getByte(limit - 1) == '\r'.code.toByte()) {
    readString(limit - 1, Charsets.UTF_8).apply { skip(2) }
  } else {
    readString(limit, Charsets.UTF_8).apply { skip(1) }
  }
}

/**
 * Returns the index of the longest option in [options] that prefixes this buffer, or -1 if none does.
 * If the buffer ends before a match is decided and [selectTruncated] is true, returns -2.
 */
internal fun BufferedSource.selectPrefix(options: ByteOptions, selectTruncated: Boolean): Int {
  // An empty buffer can never decide a match.
  val head = this.head ?: return if (selectTruncated) -2 else -1

  var segmentPos = head.pos
  var segmentLimit = head.limit
  // Each trie node is a scan (negative) or select (positive) byte count followed by a prefix index.
  val trie: IntArray = options.trie
  var data = head.data
  var segment: Segment? = head

  var trieNodeI = 0

  // Prefix index of the longest option matched so far; -1 means none.
  var lastCompared = -1

  outer@ while (true) {
    val trieNode = trie[trieNodeI++]
    val trieNumber = trie[trieNodeI++]

    // -1 marks a node that completes no option.
    if (trieNumber != -1) lastCompared = trieNumber

    // Null segment means the buffer ran out at a node boundary.
    if (segment == null) break

    var selectBinary = 0
    var nextPos = 0

    if (trieNode < 0) {
      // Scan: each of the next bytes must match in order.
      val next = trieNodeI + (trieNode * -1)

      while (true) {
        nextPos = segmentPos + 1
        // Masked to 0..255 to compare against the unsigned trie values.
        val currentByte = data[segmentPos].toInt() and 0xff
        val byteIndex = trieNodeI + 1

        if (currentByte != trie[trieNodeI]) { return lastCompared }

        val scanComplete = byteIndex == next

        if (nextPos == segmentLimit) {
          segment = segment!!.next!!
          nextPos = segment.pos
          segmentLimit = segment.limit
          data = segment.data

          // The chain is circular; returning to head means no bytes remain.
          if (segment === head) {
            // Ran out mid-scan, so the outcome is undecided.
            if (!scanComplete) break@outer
            segment = null
          }
        }

        if (scanComplete) {
          selectBinary = trie[byteIndex]
          break
        }
        segmentPos = nextPos
        trieNodeI = byteIndex
      }
    } else {
      // Select: the byte must equal one of the next `trieNode` choices.
      nextPos = segmentPos + 1
      val currentByte = data[segmentPos].toInt() and 0xff
      val nextLimit = trieNodeI + trieNode
      var byteIndex = trieNodeI

      while (true) {
        if (byteIndex == nextLimit) { return lastCompared }
        if (currentByte == trie[byteIndex]) {
          selectBinary = trie[byteIndex + trieNode]
          if (nextPos == segmentLimit) {
            segment = segment!!.next!!
            nextPos = segment.pos
            segmentLimit = segment.limit
            data = segment.data
            if (segment === head) { segment = null }
          }
          break
        }
        byteIndex++
      }
    }
    // Non-negative is an option index; negative is the negated offset of the next node.
    if (selectBinary >= 0) return selectBinary
    trieNodeI = -selectBinary
    segmentPos = nextPos
  }
  // Reached only when the buffer ends before a decision.
  return if (selectTruncated) -2 else lastCompared
}
