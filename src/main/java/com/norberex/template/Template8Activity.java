/*
 * Shows the first six modules of the global module list in six fixed tiles and hides any tile that
 * no module fills. Each filled tile shows its module's name and icon and opens that module through
 * doTurnPage when tapped.
 */
package com.norberex.template;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norberex.dataop.netop.NetGlobalInfo;
import com.norberex.mobile_1467.R;

import java.util.List;
import java.util.Map;

public class Template8Activity extends BasicTemplateActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWidget(this);
	}

	private void initWidget(Context context) {
		doLayout();
		initTitle(NetGlobalInfo.newGetGlobalInfo().getBaseInfo());
		initTable(context,NetGlobalInfo.newGetGlobalInfo().getModuleList());
	}
	private void initTable(final Context context, List<Map<String, Object>> moduleList) {
		int row_nums = moduleList.size();
		RelativeLayout[] rlay_icons = {(RelativeLayout)this.findViewById(R.id.rlay0),
				(RelativeLayout)this.findViewById(R.id.rlay1),(RelativeLayout)this.findViewById(R.id.rlay2),
				(RelativeLayout)this.findViewById(R.id.rlay3),(RelativeLayout)this.findViewById(R.id.rlay4),
				(RelativeLayout)this.findViewById(R.id.rlay5)
				};
		// Unfilled tiles become INVISIBLE and keep their space; with six or more modules this loop
		// does not run.
		for(int i = row_nums;i<rlay_icons.length;i++){
			rlay_icons[i].setVisibility(View.INVISIBLE);
		}
		// Only the first six modules get a slot.
		for(int i = 0; i < row_nums && i < rlay_icons.length; i++){
			// The sixth tile wraps its icon and title in an inner layout, so that inner layout
			// takes the text, the icon and the click listener.
			if (i == 5) {
				rlay_icons[i] = (RelativeLayout) rlay_icons[i].getChildAt(0);
			}
			ImageView alltitle_icon = (ImageView)rlay_icons[i].getChildAt(0);
			TextView  alltitle_title = (TextView) rlay_icons[i].getChildAt(1);
			final Map module = moduleList.get(i);
			alltitle_title.setText(module.get("name").toString());
			alltitle_icon.setImageBitmap(initModuleIcon(module.get("imageid").toString()));
			rlay_icons[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					doTurnPage(context,module);
				}
			});
		}
	}
	
}
