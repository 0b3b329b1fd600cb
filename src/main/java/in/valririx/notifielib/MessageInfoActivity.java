/*
 * Shows details of one stored message, chosen by the MESSAGE_ID long extra. It loads the message
 * and its company from the DatabaseHelper singleton. It colours the background with the company's
 * brand colour, fills the sender, group and sent-time fields, and gives the icon views a
 * FontAwesome typeface loaded from assets. A touch that reaches the activity closes it.
 */
package in.valririx.notifielib;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifielib.data.DatabaseHelper;

import java.text.SimpleDateFormat;

public class MessageInfoActivity extends ActionBarActivity {

  private Typeface fontAwesome;
  View containterView;
  Message message;
  Company company;
  TextView sent_by_icon, group_by_icon, time_sent_icon;
  TextView sent_by_text, group_by_text, time_sent_text;
  /**
   * Produces an abbreviated month name, two-digit day, four-digit year and 24-hour time.
   */
  SimpleDateFormat format = new SimpleDateFormat("MMM-dd-yyyy HH:mm:ss");

  DatabaseHelper database;
  @Override
  protected void onCreate( Bundle savedInstanceState ) {
    super.onCreate( savedInstanceState );

      fontAwesome = Typeface.createFromAsset(getAssets(), "fontawesome.ttf");
    setContentView( R.layout.activity_message_info );
    containterView = findViewById(R.id.info_Scroll_view);
    sent_by_icon    = (TextView) findViewById(R.id.sent_by_icon);
    group_by_icon   = (TextView) findViewById(R.id.group_by_icon);
    time_sent_icon  = (TextView) findViewById(R.id.time_icon);

    sent_by_text  = (TextView) findViewById(R.id.sent_by_text);
    group_by_text = (TextView) findViewById(R.id.sent_group);
    time_sent_text= (TextView) findViewById(R.id.sent_time);

    sent_by_icon.setTypeface(fontAwesome);
    group_by_icon.setTypeface(fontAwesome);
    time_sent_icon     .setTypeface(fontAwesome);

    // A missing extra gives 0L, which is treated as no message.
    Long messageId = getIntent().getLongExtra("MESSAGE_ID",0L);

    Log.d("Message ID",""+messageId);

    if( messageId==0L) {
      finish();
      // Return is needed because finish() does not stop onCreate, and the lookups below would
      // otherwise run with no message.
      return;
    }

    database = DatabaseHelper.getInstance(this);

    message = database.getMessage(messageId);
    // The company is found through the id stored on the message.
    company = database.getCompany(message.getCompanyId());

    // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on an
    // unknown colour string.
    containterView.setBackgroundColor(Color.parseColor(company.getBrandColor1()));

    // A null sender or group clears the field to an empty string.
    if(message.getSenderUserId()!=null){
      sent_by_text.setText(message.getSenderUserId());
    }else{
      sent_by_text.setText("");
    }
    if(message.getGroup()!=null){
      group_by_text.setText(message.getGroup());
    }else{
      group_by_text.setText("");
    }
    // A timestamp of 0 leaves the time field as the layout defines it. The Long is passed straight
    // to DateFormat.format(Object), which treats a Number as epoch milliseconds.
    if(message.getTimestamp().longValue()!=0L){
      time_sent_text.setText(format.format(message.getTimestamp()));
    }

  }

    public Typeface getFontAwesome() {
        return fontAwesome;
    }

    @Override
  public boolean onTouchEvent( MotionEvent event ) {
    // Any touch event not consumed by a child view closes the screen.
    finish();
    return super.onTouchEvent( event );
  }

}
