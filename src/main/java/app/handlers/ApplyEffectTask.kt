package app.handlers

import e0.a_2
import j3.u_2

/** Passes [effect] to the service and returns its result. */
class ApplyEffectTask(
    val owner: EffectHost,
    val effect: a_2,
) : suspend (u_2) -> Any? {
    /**
     * The service's result is returned to the caller unchanged.
     */
    override suspend fun invoke(scope: u_2): Any? = owner.service.b(effect)
}
