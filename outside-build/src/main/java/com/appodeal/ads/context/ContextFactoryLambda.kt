/*
 * Builds one object from a single target, chosen by the type code: a lifecycle listener, a
 * regulator task, the audience share, a storage check, a coroutine scope, or an animator pause
 * forwarder for any other code. Each branch casts target, so a mismatched pair throws
 * ClassCastException.
 */
package com.appodeal.ads.context

import app.iconics.drawable.AnimatorPauseListenerForwarder
import com.appodeal.ads.segments.SegmentsHolder
import com.appodeal.ads.services.stack_analytics.event_service.EventService
import com.appodeal.ads.services.stack_analytics.event_service.EventState
import com.appodeal.ads.storage.KeyValueStorage
import com.appodeal.ads.storage.StorageBucket
import com.mikepenz.iconics.animation.IconicsAnimationProcessor
import io.sentry.hints.j_2
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class ContextFactoryLambda(public val target: Any, public val type: Int) : Function0<Any> {
  public override fun invoke(): Any = when (type) {
    0 -> com.appodeal.ads.context.ActivityLifecycleListener(
        target as com.appodeal.ads.context.ActivityStateHolder)
    1 -> com.appodeal.ads.regulator.RegulatorTask(
        target as com.appodeal.ads.regulator.RegulatorSource)
    2 -> {
      val segmentsHolder = target as SegmentsHolder
      // -1 marks a share of the audience that has not been stored yet
      val storedPart = segmentsHolder.storage.keyValueStorage.getPreferences(StorageBucket.Default)
          .getInt("part_of_audience", -1).takeUnless { it == -1 }
      // When nothing is stored, a value from 1 to 100 is drawn, saved in the background and
      // returned at once; for example, nextInt(100) yielding 41 gives 42.
      storedPart ?: run {
        val partOfAudience = Random().nextInt(100) + 1
        val keyValueStorage = segmentsHolder.storage.keyValueStorage
        keyValueStorage.dbScope.launch {
          keyValueStorage.getPreferences(StorageBucket.Default).edit()
              .putInt("part_of_audience", partOfAudience).apply()
        }
        partOfAudience
      }
    }
    3 -> {
      val eventService = target as EventService
      // The storage check starts only while the state read through j_2.a is none, and the branch
      // always returns Unit.
      if (j_2.a(eventService.state) == EventState.none) {
        eventService.scope.launch { eventService.checkStorage() }
      }
      Unit
    }
    4 -> CoroutineScope((target as KeyValueStorage).dispatcher)
    else -> AnimatorPauseListenerForwarder(target as IconicsAnimationProcessor)
  }
}
