// kotlinx.coroutines.Job under the names the first commit gives it (CancellableTask).
@file:OptIn(InternalForInheritanceCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job

class JobHandle(job: Job) : CancellableTask, Job by job
