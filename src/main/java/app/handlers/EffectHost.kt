package app.handlers

import app.coroutines.startTask
import e0.MeasurementService
import e0.a_2
import kotlin.coroutines.*
import kotlinx.coroutines.Deferred

/** Starts [ApplyEffectTask] in [context] and gives back its result. */
class EffectHost(val service: MeasurementService, val context: CoroutineContext) {
    fun applyEffect(effect: a_2): Deferred<Any?> = startTask(context, ApplyEffectTask(this, effect))
}
