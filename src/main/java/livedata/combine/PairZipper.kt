/*
 * Combines two nullable values into a Pair.
 */
package livedata.combine

internal object PairZipper : (Any?, Any?) -> Pair<Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?) = Pair(p1, p2)
}
