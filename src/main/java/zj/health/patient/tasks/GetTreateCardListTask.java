/*
 * Fetches a treatment-card list and reports one card over the event bus. The constructor wires an
 * AppHttpRequest that calls back into this object, setTargetCard optionally selects a card by
 * patient id, and request() starts the call, after which parse and then result run.
 */
package zj.health.patient.tasks;

import android.app.Activity;
import android.os.Message;

import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.event.TaskFailEvent;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.ParseUtil;

public class GetTreateCardListTask extends RequestCallBackAdapter<List<TreateCardModel>> {

    private AppHttpRequest<List<TreateCardModel>> httpRequest;

    public GetTreateCardListTask(Activity activity, Object tag) {
        super(activity, tag);
        httpRequest = new AppHttpRequest<List<TreateCardModel>>(activity, this);
        httpRequest.setApiName("U001009");
    }

    String card;

    public GetTreateCardListTask setTargetCard(String card) {
        this.card = card;
        return this;
    }

    @Override
    public void beforeRequest() {

    }

    @Override
    public void result(List<TreateCardModel> result) {
        // A card whose patient_id matches the target is posted; with no target set, the first card
        // is posted. An empty or null list, or a target with no match, posts TaskFailEvent. For
        // example, target "A2" with ids A1, A2 posts the second model.
        if(result != null && result.size() >= 1) {
            if(card != null) {
                for(int i = 0; i < result.size(); i++) {
                    if(card.equals(result.get(i).patient_id)) {
                        BusProvider.getInstance().post(result.get(i));
                        return;
                    }
                }
                BusProvider.getInstance().post(new TaskFailEvent());
            }else{
                BusProvider.getInstance().post(result.get(0));
            }
        }else{
            BusProvider.getInstance().post(new TaskFailEvent());
        }
    }

    @Override
    public void finishRequest(Message msg) {

    }

    @Override
    public List<TreateCardModel> parse(JSONObject jsonObject)
            throws AppPaserException {
        List<TreateCardModel> temp = new ArrayList<TreateCardModel>();
        // Only the "list" array of the response is read into the models.
        return ParseUtil.parseList(temp, jsonObject.optJSONArray("list"), TreateCardModel.class);
    }

    public void request() {
        httpRequest.request();
    }

}
