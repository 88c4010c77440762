package app.tasks

import kotlinx.coroutines.CoroutineScope

/** Runs the service's argument-less call and returns its result. */
class RunServiceTask(
    val owner: ServiceHost,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The result goes back to the caller unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = owner.service.b()
}
