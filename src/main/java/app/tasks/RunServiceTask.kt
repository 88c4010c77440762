package app.tasks

import j3.u_2

/** Runs the service's argument-less call and returns its result. */
class RunServiceTask(
    val owner: ServiceHost,
) : suspend (u_2) -> Any? {
    /**
     * The result goes back to the caller unchanged.
     */
    override suspend fun invoke(scope: u_2): Any? = owner.service.b()
}
