/*
 * Three entry points each collect the source's event flow with a JobRequest for the same target,
 * differing only in index 0, 1 or 2.
 */
package unnamed

class JobLauncher internal constructor(private val source: LauncherSource, private val target: LaunchTarget) {
    suspend fun launchFirst(): Unit {
        source.events().collect(JobRequest(target, 0))
    }

    suspend fun launchSecond(): Unit {
        source.events().collect(JobRequest(target, 1))
    }

    suspend fun launchThird(): Unit {
        source.events().collect(JobRequest(target, 2))
    }
}
