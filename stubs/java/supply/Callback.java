// Stand-in for the HMS task success listener under the name app.dispatch.MultiActionHandler
// implements (the segmentation results of kinds 8 and 13): it is com.huawei.hmf.tasks.OnSuccessListener.
package supply;

import com.huawei.hmf.tasks.OnSuccessListener;

public interface Callback extends OnSuccessListener {
}
