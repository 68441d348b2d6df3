/*
 * Uploads a playback log record for an event code, tagged with the song currently held by the
 * PlayLIstController singleton, through the NewtvSdk log object. Codes 0, 2, 3, 4, 7 and 12 send a
 * pipe-separated string as type 4, code 88 sends eventID alone as type 88, and any other code
 * uploads nothing.
 */
package lptv.sdk.wldspaysdk;

import com.SellaRia.PlayLIstController;
import com.zensaTra.model.SongInfo;

import java.util.Random;

import tv.newtv.ottsdk.NewtvSdk;

public class WldsLog {
    public static void logUpload(int currentMainEvent,String eventID,String eventName,String userId){
        Random random =new Random();
        SongInfo info = PlayLIstController.getInstance().getmCurrentPlaySong();
        // Without a current song both fields stay empty, so code 0 yields
        // "0|||0|0|<millis>-<random>".
        String secondCode="";
        String is_pay="";
        if(info!=null) {
            is_pay=""+PlayLIstController.getInstance().getmCurrentPlaySong().is_pay;
            secondCode=""+PlayLIstController.getInstance().getmCurrentPlaySong().secondcode;
        }else{
            secondCode="";
        }
        switch (currentMainEvent) {
            case 0:
                NewtvSdk.getInstance().getLogObj().logUpload(4,currentMainEvent+"||"+secondCode+"|"+is_pay+"|0|0|"+System.currentTimeMillis()+"-"+random.nextInt());
                break;
            case 2:
            case 4:
            case 12:
                NewtvSdk.getInstance().getLogObj().logUpload(4,currentMainEvent+"||"+secondCode+"|"+is_pay+"|0|0|"+eventName+"|"+System.currentTimeMillis()+"-"+random.nextInt());
                break;
            case 3:
                // Adds eventID after the name, e.g. song code X with is_pay 1 gives
                // "3||X|1|0|0|name|id|<millis>-<random>"; the random int may be negative, giving a
                // double dash.
                NewtvSdk.getInstance().getLogObj().logUpload(4,currentMainEvent+"||"+secondCode+"|"+is_pay+"|0|0|"+eventName+"|"+eventID+"|"+System.currentTimeMillis()+"-"+random.nextInt());
                break;
            case 7:
                NewtvSdk.getInstance().getLogObj().logUpload(4,currentMainEvent+"||"+secondCode+"|"+is_pay+"|0|0|"+eventName+"|"+userId+"|"+System.currentTimeMillis()+"-"+random.nextInt());
                break;
            case 88:
                NewtvSdk.getInstance().getLogObj().logUpload(88,eventID);
                break;
            default:
                break;
        }
    }
}
