/*
 * Lists stored messages: onCreate opens the FinalDb database "tb_message", loads every MyMessage
 * row, reverses their order and attaches MessageListAdapter. Item clicks and long clicks go to
 * separate listener classes that are given this activity. The message list, adapter and database
 * are public fields, reachable through that activity reference.
 */
package com.garrevik.pregnant_doctor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.pregnant_doc.R;
import com.garrevik.pregnant_doctor.model.MyMessage;
import com.garrevik.pregnant_doctor.ui.base.BaseActivity;

import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

import unnamed.MessageCenterBackListener;
import unnamed.MessageItemClickListener;
import unnamed.MessageListAdapter;
import unnamed.MessageLongClickListener;

public class MyMessageCenterActivity extends BaseActivity {
	private ImageView backButton;
	private TextView titleView;
	private TextView noMessageView;
	private ListView messageListView;
	public MessageListAdapter messageAdapter;
	/**
	 * Holds the rows in the reverse of findAll's order; stays null if the load throws.
	 */
	public List<MyMessage> messages;
	public FinalDb database;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymessages_center);
		this.database = FinalDb.create(this, "tb_message");

		this.backButton = ((ImageView)findViewById(R.id.btnBack));
		this.backButton.setOnClickListener(new MessageCenterBackListener(this));

		this.titleView = ((TextView)findViewById(R.id.tv_title));
		this.titleView.setText("消息中心");

		this.noMessageView = ((TextView)findViewById(R.id.tvNoMessage));
		this.messageListView = ((ListView)findViewById(R.id.lvMessage));

		this.messageListView.setOnItemClickListener(new MessageItemClickListener(this));
		this.messageListView.setOnItemLongClickListener(new MessageLongClickListener(this));
		try {
			// If findAll throws, messages stays null and no adapter is set; the exception is only
			// printed.
			this.messages = this.database.findAll(MyMessage.class);
			if (this.messages.size() == 0) {
				// The empty-state text is only ever shown here, never hidden.
				this.noMessageView.setVisibility(View.VISIBLE);
			}
			// Reverses in place, so the row findAll returned last is shown first.
			Collections.reverse(this.messages);
			// The adapter is built after the reversal and receives only the activity.
			this.messageAdapter = new MessageListAdapter(this);
			this.messageListView.setAdapter(this.messageAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
