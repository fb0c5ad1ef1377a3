// kotlinx.coroutines.Job under the names the first commit gives it (v71, a63, CancellableTask).
@file:OptIn(InternalForInheritanceCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job

class JobHandle(job: Job) : a63, CancellableTask, Job by job
