// Stand-in for UpdateAppUtils' UpdateConfig (model), which no registry serves: the settings of one
// update.
package model;

public class UpdateConfig {
    private int notifyImgRes;

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }
}
