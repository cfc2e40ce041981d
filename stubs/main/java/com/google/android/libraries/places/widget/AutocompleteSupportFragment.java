// Stand-in for Google Places' AutocompleteSupportFragment, which the served Places 6.x no longer
// has. It is a search field: a tap opens the 6.x PlaceAutocomplete screen, and the chosen
// prediction is fetched with the requested fields and handed to the PlaceSelectionListener.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of the autocomplete screen come back through onActivityResult: another request code, no
 * listener or no data go to the superclass; an error result goes to onError; a cancel or a missing
 * prediction gives no callback. A picked prediction's primary text fills the field before the
 * fetch, and a failed fetch reports the ApiException's status or RESULT_INTERNAL_ERROR.
 */
public class AutocompleteSupportFragment extends Fragment {
    private static final int REQUEST_AUTOCOMPLETE = 0x5e1;

    private TextView field;
    private CharSequence hint;
    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        field = new TextView(inflater.getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        field.setPadding(padding, padding, padding, padding);
        field.setHint(hint);
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new PlaceAutocomplete.IntentBuilder().build(requireContext()), REQUEST_AUTOCOMPLETE);
            }
        });
        return field;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (field != null) {
            field.setHint(hint);
        }
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = placeFields;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTOCOMPLETE || listener == null || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode == PlaceAutocompleteActivity.RESULT_ERROR) {
            listener.onError(PlaceAutocomplete.getResultStatusFromIntent(data));
            return;
        }
        AutocompletePrediction prediction = resultCode == Activity.RESULT_OK ? PlaceAutocomplete.getPredictionFromIntent(data) : null;
        if (prediction == null) {
            return;
        }
        field.setText(prediction.getPrimaryText(null));
        Places.createClient(requireContext()).fetchPlace(FetchPlaceRequest.newInstance(prediction.getPlaceId(), placeFields))
                .addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                    @Override
                    public void onSuccess(FetchPlaceResponse response) {
                        listener.onPlaceSelected(response.getPlace());
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        listener.onError(e instanceof ApiException ? ((ApiException) e).getStatus() : Status.RESULT_INTERNAL_ERROR);
                    }
                });
    }
}
