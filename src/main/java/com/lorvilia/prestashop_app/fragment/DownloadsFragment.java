/*
 * Lists a product's downloadable attachments. onViewCreated reads the XML from the "data"
 * argument, parseAttachments turns each attachment element into an Attachment, and the resulting
 * list goes to an AttachmentAdapter on the RecyclerView.
 */
package com.lorvilia.prestashop_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.config.LayoutIds;
import app.config.ViewIds;
import app.adapters.AttachmentAdapter;

import com.lorvilia.prestashop_app.model.Attachment;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A simple {@link Fragment} subclass.
 */
public class DownloadsFragment extends BaseFragment {


    public DownloadsFragment() {
        // Required empty public constructor
    }

    /**
     * Every attachment element must contain id_attachment, name, file_size and description
     * children; if one is missing, item(0) is null and the call throws, and nothing here catches
     * it. Values stay as text, in document order, and a document with no attachment elements gives
     * an empty list.
     */
    private List<Attachment> parseAttachments(String xml) {
        List<Attachment> attachments = new ArrayList<>();
        Document doc = parseXml(xml);
        NodeList items = doc.getElementsByTagName("attachment");
        for (int i = 0; i < items.getLength(); i++) {
            Element attachmentElement = (Element) items.item(i);
            String id = attachmentElement.getElementsByTagName("id_attachment").item(0).getTextContent();
            String name = attachmentElement.getElementsByTagName("name").item(0).getTextContent();
            String size = attachmentElement.getElementsByTagName("file_size").item(0).getTextContent();
            String desc = attachmentElement.getElementsByTagName("description").item(0).getTextContent();
            attachments.add(new Attachment(id, name, size, desc));
        }
        return attachments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragment_downloads, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments nothing is parsed and the RecyclerView gets no adapter.
        if (getArguments() != null) {
            String xml = getArguments().getString("data");
            List<Attachment> attachments = parseAttachments(xml);
            RecyclerView recyclerView =
                    view.findViewById(ViewIds.attachment_recycler_view);
            recyclerView.setAdapter(new AttachmentAdapter(getActivity(), attachments));
        }
    }
}
