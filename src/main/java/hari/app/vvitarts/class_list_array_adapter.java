/*
 * Renders class_list items for a list, inflating the given layout only when no recycled row is
 * passed in, then rewriting that row's text and id on every call.
 */
package hari.app.vvitarts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each class_list row as its classes and section; the row view's id is the row's sectionID.
 */
public class class_list_array_adapter extends ArrayAdapter<class_list> {
    private int resource;

    public class_list_array_adapter(Context context, int resource, List<class_list> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        class_list item = getItem(position);
        ((TextView) row.findViewById(R.id.news_heading)).setText(item.getClasses() + " - " + item.getSection());
        // Overwrites any id the layout gave, so a recycled row carries the sectionID of the item
        // it now shows; the BCom - B row, for example, gets id 12.
        row.setId(item.getSectionID());
        return row;
    }
}
