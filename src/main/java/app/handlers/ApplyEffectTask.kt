package app.handlers

import e0.a_2
import kotlinx.coroutines.CoroutineScope

/** Passes [effect] to the service and returns its result. */
class ApplyEffectTask(
    val owner: EffectHost,
    val effect: a_2,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The service's result is returned to the caller unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = owner.service.b(effect)
}
