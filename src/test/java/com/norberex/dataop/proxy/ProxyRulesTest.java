/*
 * Checks the module proxies' cache rules against the test server for eight module types. Each
 * proxy is built from a network implementation and a SQLite store. One set of stores is created
 * per test and shared by every open in that test, so a later open sees what an earlier one saved.
 * An open stores the content it gets. Another open succeeds from SQLite with the server stopped. A
 * raised server version makes the next open fetch again and save the new version.
 */
package com.norberex.dataop.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norberex.AppTestBase;
import com.norberex.dataop.dbop.ModuleContactDetailDBImpl;
import com.norberex.dataop.dbop.ModulePartnerDetailDBImpl;
import com.norberex.dataop.dbop.ModuleRecruitDetailDBImpl;
import com.norberex.dataop.dbop.ModuleVideoDetailDBImpl;
import com.norberex.dataop.dbop.ModuleXDetailDBImpl;
import com.norberex.dataop.dbop.ModuleYDetailDBImpl;
import com.norberex.dataop.dbop.ModuleYXDetailDBImpl;
import com.norberex.dataop.dbop.ModuleYZDetailDBImpl;
import com.norberex.dataop.netop.ModuleContactDetailNetImpl;
import com.norberex.dataop.netop.ModulePartnerDetailNetImpl;
import com.norberex.dataop.netop.ModuleRecruitDetailNetImpl;
import com.norberex.dataop.netop.ModuleVideoDetailNetImpl;
import com.norberex.dataop.netop.ModuleXDetailNetImpl;
import com.norberex.dataop.netop.ModuleYDetailNetImpl;
import com.norberex.dataop.netop.ModuleYXDetailNetImpl;
import com.norberex.dataop.netop.ModuleYZDetailNetImpl;
import com.norberex.dataop.netop.NetGlobalInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The cache rules the module screens rest on: local copy first, the server again only on a raised version. */
public class ProxyRulesTest extends AppTestBase {

	/**
	 * One SQLite store per module type. Each is kept for the whole test so that both opens read
	 * and write the same tables.
	 */
	private ModuleXDetailDBImpl xDb;
	private ModuleYDetailDBImpl yDb;
	private ModuleYXDetailDBImpl yxDb;
	private ModuleYZDetailDBImpl yzDb;
	private ModulePartnerDetailDBImpl partnerDb;
	private ModuleRecruitDetailDBImpl recruitDb;
	private ModuleContactDetailDBImpl contactDb;
	private ModuleVideoDetailDBImpl videoDb;

	@Before
	public void serverRunning() throws Exception {
		startServer();
		NetGlobalInfo.newGetGlobalInfo().setServerUrl(configuredServerUrl());
		Application app = RuntimeEnvironment.getApplication();
		xDb = new ModuleXDetailDBImpl(app);
		yDb = new ModuleYDetailDBImpl(app);
		yxDb = new ModuleYXDetailDBImpl(app);
		yzDb = new ModuleYZDetailDBImpl(app);
		partnerDb = new ModulePartnerDetailDBImpl(app);
		recruitDb = new ModuleRecruitDetailDBImpl(app);
		contactDb = new ModuleContactDetailDBImpl(app);
		videoDb = new ModuleVideoDetailDBImpl(app);
	}

	@Test
	public void firstOpenIsStoredAndTheSecondServedFromSQLiteWithTheServerDown() {
		// The first pass fetches and stores the content. The second pass must return the same
		// content with only SQLite to read from.
		assertOpensShowContent();
		server.stop();
		server = null;
		assertOpensShowContent();
	}

	@Test
	public void raisedVersionMakesTheNextOpenFetchAgain() {
		assertOpensShowContent();
		// One id per module, the same ids that assertOpensShowContent opens. Each raise moves that
		// module's server version from 1 to 2.
		for (String id : new String[] { "101", "102", "yx1021", "yz1031", "104", "105", "107", "109" }) {
			server.raiseVersion(id);
		}
		assertOpensShowContent();
		// A stored version of "2" shows the second open fetched again and replaced the saved
		// version.
		assertEquals("2", xDb.queryVersion("101"));
		assertEquals("2", yDb.queryVersion("102"));
		assertEquals("2", yxDb.queryVersion("yx1021"));
		assertEquals("2", yzDb.queryVersion("yz1031"));
		assertEquals("2", recruitDb.queryVersion("104"));
		assertEquals("2", partnerDb.queryVersion("105"));
		assertEquals("2", contactDb.queryVersion("107"));
		assertEquals("2", videoDb.queryVersion("109"));
	}

	/**
	 * New proxies and network objects are built on every call, while the stores are reused.
	 * Whatever a second call returns must therefore come from the network or from SQLite. The
	 * recruit and partner proxies take the store first, and the others take it second.
	 */
	private void assertOpensShowContent() {
		assertTrue(new ModuleXDetailProxy(new ModuleXDetailNetImpl(), xDb).getModuleX("101").getContent()
				.contains("我们是一家专注移动应用的软件公司。"));
		assertEquals("公司新版网站上线", new ModuleYDetailProxy(new ModuleYDetailNetImpl(), yDb).getModuleY("102").get(0)
				.getContent());
		assertEquals("<p>公司新版网站今日正式上线。</p>",
				new ModuleYXDetailProxy(new ModuleYXDetailNetImpl(), yxDb).getModuleYX("yx1021").getContent());
		assertEquals("企业移动门户", new ModuleYZDetailProxy(new ModuleYZDetailNetImpl(), yzDb).getModuleYZ("yz1031").getTitle());
		// get(1) is the second job post in the list.
		assertEquals("UI设计师", new ModuleRecruitDetailProxy(recruitDb, new ModuleRecruitDetailNetImpl()).queryRecruit("104")
				.get(1).getPostname());
		assertEquals("<p>华信科技：系统集成伙伴。</p>",
				new ModulePartnerDetailProxy(partnerDb, new ModulePartnerDetailNetImpl()).queryCooperator("105").get(0)
						.getContent());
		assertEquals("李经理", new ModuleContactDetailProxy(new ModuleContactDetailNetImpl(), contactDb)
				.queryLinkUsById("107").getPerson());
		assertEquals("http://www.example.com/video/intro.mp4",
				new ModuleVideoDetailProxy(new ModuleVideoDetailNetImpl(), videoDb).getVideo("109").getVideoUrl());
	}
}
