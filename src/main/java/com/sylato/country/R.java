package com.sylato.country;

public final class R {

    private R() {
    }

    public static final class attr {

        private attr() {
        }

        public static final int letterColor = 0x7f04037c;
        public static final int letterSize = 0x7f04037d;
        public static final int selectColor = 0x7f04052a;
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] SideBar = {
                0x7f04037c, 0x7f04037d, 0x7f04052a
        };
        public static final int SideBar_letterColor = 0;
        public static final int SideBar_letterSize = 1;
        public static final int SideBar_selectColor = 2;
    }

    public static final class id {

        private id() {
        }

        public static final int country_lv = 0x7f0901c0;
        public static final int iv_flag = 0x7f09035e;
        public static final int et_search = 0x7f09025b;
		public static final int tv_name = 0x7f090844;
		public static final int tv_code = 0x7f090835;
		
    }

    public static final class layout {

        private layout() {
        }

        public static final int dialog_country_picker = 0x7f0c00c5;
		public static final int item_country = 0x7f0c00f8;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int flag_ac = 0x7f0800c0;
        public static final int flag_ad = 0x7f0800c1;
        public static final int flag_ae = 0x7f0800c2;
        public static final int flag_af = 0x7f0800c3;
        public static final int flag_ag = 0x7f0800c4;
        public static final int flag_ai = 0x7f0800c5;
        public static final int flag_al = 0x7f0800c6;
        public static final int flag_am = 0x7f0800c7;
        public static final int flag_an = 0x7f0800c8;
        public static final int flag_ao = 0x7f0800c9;
        public static final int flag_aq = 0x7f0800ca;
        public static final int flag_ar = 0x7f0800cb;
        public static final int flag_as = 0x7f0800cc;
        public static final int flag_at = 0x7f0800cd;
        public static final int flag_au = 0x7f0800ce;
        public static final int flag_aw = 0x7f0800cf;
        public static final int flag_ax = 0x7f0800d0;
        public static final int flag_az = 0x7f0800d1;
        public static final int flag_ba = 0x7f0800d2;
        public static final int flag_bb = 0x7f0800d3;
        public static final int flag_bd = 0x7f0800d4;
        public static final int flag_be = 0x7f0800d5;
        public static final int flag_bf = 0x7f0800d6;
        public static final int flag_bg = 0x7f0800d7;
        public static final int flag_bh = 0x7f0800d8;
        public static final int flag_bi = 0x7f0800d9;
        public static final int flag_bj = 0x7f0800da;
        public static final int flag_bl = 0x7f0800db;
        public static final int flag_bm = 0x7f0800dc;
        public static final int flag_bn = 0x7f0800dd;
        public static final int flag_bo = 0x7f0800de;
        public static final int flag_bq = 0x7f0800df;
        public static final int flag_br = 0x7f0800e0;
        public static final int flag_bs = 0x7f0800e1;
        public static final int flag_bt = 0x7f0800e2;
        public static final int flag_bv = 0x7f0800e3;
        public static final int flag_bw = 0x7f0800e4;
        public static final int flag_by = 0x7f0800e5;
        public static final int flag_bz = 0x7f0800e6;
        public static final int flag_ca = 0x7f0800e7;
        public static final int flag_cc = 0x7f0800e8;
        public static final int flag_cd = 0x7f0800e9;
        public static final int flag_cf = 0x7f0800ea;
        public static final int flag_cg = 0x7f0800eb;
        public static final int flag_ch = 0x7f0800ec;
        public static final int flag_ci = 0x7f0800ed;
        public static final int flag_ck = 0x7f0800ee;
        public static final int flag_cl = 0x7f0800ef;
        public static final int flag_cm = 0x7f0800f0;
        public static final int flag_cn = 0x7f0800f1;
        public static final int flag_co = 0x7f0800f2;
        public static final int flag_cr = 0x7f0800f3;
        public static final int flag_cu = 0x7f0800f4;
        public static final int flag_cv = 0x7f0800f5;
        public static final int flag_cw = 0x7f0800f6;
        public static final int flag_cx = 0x7f0800f7;
        public static final int flag_cy = 0x7f0800f8;
        public static final int flag_cz = 0x7f0800f9;
        public static final int flag_de = 0x7f0800fa;
        public static final int flag_dj = 0x7f0800fb;
        public static final int flag_dk = 0x7f0800fc;
        public static final int flag_dm = 0x7f0800fd;
        public static final int flag_do = 0x7f0800fe;
        public static final int flag_dz = 0x7f0800ff;
        public static final int flag_ec = 0x7f080100;
        public static final int flag_ee = 0x7f080101;
        public static final int flag_eg = 0x7f080102;
        public static final int flag_eh = 0x7f080103;
        public static final int flag_er = 0x7f080104;
        public static final int flag_es = 0x7f080105;
        public static final int flag_et = 0x7f080106;
        public static final int flag_fi = 0x7f080107;
        public static final int flag_fj = 0x7f080108;
        public static final int flag_fk = 0x7f080109;
        public static final int flag_fm = 0x7f08010a;
        public static final int flag_fo = 0x7f08010b;
        public static final int flag_fr = 0x7f08010c;
        public static final int flag_fx = 0x7f08010d;
        public static final int flag_ga = 0x7f08010e;
        public static final int flag_gb = 0x7f08010f;
        public static final int flag_gd = 0x7f080110;
        public static final int flag_ge = 0x7f080111;
        public static final int flag_gf = 0x7f080112;
        public static final int flag_gg = 0x7f080113;
        public static final int flag_gh = 0x7f080114;
        public static final int flag_gi = 0x7f080115;
        public static final int flag_gl = 0x7f080116;
        public static final int flag_gm = 0x7f080117;
        public static final int flag_gn = 0x7f080118;
        public static final int flag_gp = 0x7f080119;
        public static final int flag_gq = 0x7f08011a;
        public static final int flag_gr = 0x7f08011b;
        public static final int flag_gs = 0x7f08011c;
        public static final int flag_gt = 0x7f08011d;
        public static final int flag_gu = 0x7f08011e;
        public static final int flag_gw = 0x7f08011f;
        public static final int flag_gy = 0x7f080120;
        public static final int flag_hk = 0x7f080121;
        public static final int flag_hm = 0x7f080122;
        public static final int flag_hn = 0x7f080123;
        public static final int flag_hr = 0x7f080124;
        public static final int flag_ht = 0x7f080125;
        public static final int flag_hu = 0x7f080126;
        public static final int flag_id = 0x7f080127;
        public static final int flag_ie = 0x7f080128;
        public static final int flag_il = 0x7f080129;
        public static final int flag_im = 0x7f08012a;
        public static final int flag_in = 0x7f08012b;
        public static final int flag_io = 0x7f08012c;
        public static final int flag_iq = 0x7f08012d;
        public static final int flag_ir = 0x7f08012e;
        public static final int flag_is = 0x7f08012f;
        public static final int flag_it = 0x7f080130;
        public static final int flag_je = 0x7f080131;
        public static final int flag_jm = 0x7f080132;
        public static final int flag_jo = 0x7f080133;
        public static final int flag_jp = 0x7f080134;
        public static final int flag_ke = 0x7f080135;
        public static final int flag_kg = 0x7f080136;
        public static final int flag_kh = 0x7f080137;
        public static final int flag_ki = 0x7f080138;
        public static final int flag_km = 0x7f080139;
        public static final int flag_kn = 0x7f08013a;
        public static final int flag_kp = 0x7f08013b;
        public static final int flag_kr = 0x7f08013c;
        public static final int flag_kw = 0x7f08013d;
        public static final int flag_ky = 0x7f08013e;
        public static final int flag_kz = 0x7f08013f;
        public static final int flag_la = 0x7f080140;
        public static final int flag_lb = 0x7f080141;
        public static final int flag_lc = 0x7f080142;
        public static final int flag_li = 0x7f080143;
        public static final int flag_lk = 0x7f080144;
        public static final int flag_lr = 0x7f080145;
        public static final int flag_ls = 0x7f080146;
        public static final int flag_lt = 0x7f080147;
        public static final int flag_lu = 0x7f080148;
        public static final int flag_lv = 0x7f080149;
        public static final int flag_ly = 0x7f08014a;
        public static final int flag_ma = 0x7f08014b;
        public static final int flag_mc = 0x7f08014c;
        public static final int flag_md = 0x7f08014d;
        public static final int flag_me = 0x7f08014e;
        public static final int flag_mf = 0x7f08014f;
        public static final int flag_mg = 0x7f080150;
        public static final int flag_mh = 0x7f080151;
        public static final int flag_mk = 0x7f080152;
        public static final int flag_ml = 0x7f080153;
        public static final int flag_mm = 0x7f080154;
        public static final int flag_mn = 0x7f080155;
        public static final int flag_mo = 0x7f080156;
        public static final int flag_mp = 0x7f080157;
        public static final int flag_mq = 0x7f080158;
        public static final int flag_mr = 0x7f080159;
        public static final int flag_ms = 0x7f08015a;
        public static final int flag_mt = 0x7f08015b;
        public static final int flag_mu = 0x7f08015c;
        public static final int flag_mv = 0x7f08015d;
        public static final int flag_mw = 0x7f08015e;
        public static final int flag_mx = 0x7f08015f;
        public static final int flag_my = 0x7f080160;
        public static final int flag_mz = 0x7f080161;
        public static final int flag_na = 0x7f080162;
        public static final int flag_nc = 0x7f080163;
        public static final int flag_ne = 0x7f080164;
        public static final int flag_nf = 0x7f080165;
        public static final int flag_ng = 0x7f080166;
        public static final int flag_ni = 0x7f080167;
        public static final int flag_nl = 0x7f080168;
        public static final int flag_no = 0x7f080169;
        public static final int flag_np = 0x7f08016a;
        public static final int flag_nr = 0x7f08016b;
        public static final int flag_nu = 0x7f08016c;
        public static final int flag_nz = 0x7f08016d;
        public static final int flag_om = 0x7f08016e;
        public static final int flag_pa = 0x7f08016f;
        public static final int flag_pe = 0x7f080170;
        public static final int flag_pf = 0x7f080171;
        public static final int flag_pg = 0x7f080172;
        public static final int flag_ph = 0x7f080173;
        public static final int flag_pk = 0x7f080174;
        public static final int flag_pl = 0x7f080175;
        public static final int flag_pm = 0x7f080176;
        public static final int flag_pn = 0x7f080177;
        public static final int flag_pr = 0x7f080178;
        public static final int flag_ps = 0x7f080179;
        public static final int flag_pt = 0x7f08017a;
        public static final int flag_pw = 0x7f08017b;
        public static final int flag_py = 0x7f08017c;
        public static final int flag_qa = 0x7f08017d;
        public static final int flag_re = 0x7f08017e;
        public static final int flag_ro = 0x7f08017f;
        public static final int flag_rs = 0x7f080180;
        public static final int flag_ru = 0x7f080181;
        public static final int flag_rw = 0x7f080182;
        public static final int flag_sa = 0x7f080183;
        public static final int flag_sb = 0x7f080184;
        public static final int flag_sc = 0x7f080185;
        public static final int flag_sd = 0x7f080186;
        public static final int flag_se = 0x7f080187;
        public static final int flag_sg = 0x7f080188;
        public static final int flag_sh = 0x7f080189;
        public static final int flag_si = 0x7f08018a;
        public static final int flag_sj = 0x7f08018b;
        public static final int flag_sk = 0x7f08018c;
        public static final int flag_sl = 0x7f08018d;
        public static final int flag_sm = 0x7f08018e;
        public static final int flag_sn = 0x7f08018f;
        public static final int flag_so = 0x7f080190;
        public static final int flag_sr = 0x7f080191;
        public static final int flag_ss = 0x7f080192;
        public static final int flag_st = 0x7f080193;
        public static final int flag_sv = 0x7f080194;
        public static final int flag_sx = 0x7f080195;
        public static final int flag_sy = 0x7f080196;
        public static final int flag_sz = 0x7f080197;
        public static final int flag_tc = 0x7f080198;
        public static final int flag_td = 0x7f080199;
        public static final int flag_tf = 0x7f08019a;
        public static final int flag_tg = 0x7f08019b;
        public static final int flag_th = 0x7f08019c;
        public static final int flag_tj = 0x7f08019d;
        public static final int flag_tk = 0x7f08019e;
        public static final int flag_tl = 0x7f08019f;
        public static final int flag_tm = 0x7f0801a0;
        public static final int flag_tn = 0x7f0801a1;
        public static final int flag_to = 0x7f0801a2;
        public static final int flag_tr = 0x7f0801a3;
        public static final int flag_tt = 0x7f0801a4;
        public static final int flag_tv = 0x7f0801a5;
        public static final int flag_tw = 0x7f0801a6;
        public static final int flag_tz = 0x7f0801a7;
        public static final int flag_ua = 0x7f0801a8;
        public static final int flag_ug = 0x7f0801a9;
        public static final int flag_um = 0x7f0801aa;
        public static final int flag_us = 0x7f0801ab;
        public static final int flag_uy = 0x7f0801ac;
        public static final int flag_uz = 0x7f0801ad;
        public static final int flag_va = 0x7f0801ae;
        public static final int flag_vc = 0x7f0801af;
        public static final int flag_ve = 0x7f0801b0;
        public static final int flag_vg = 0x7f0801b1;
        public static final int flag_vi = 0x7f0801b2;
        public static final int flag_vn = 0x7f0801b3;
        public static final int flag_vu = 0x7f0801b4;
        public static final int flag_wf = 0x7f0801b5;
        public static final int flag_ws = 0x7f0801b6;
        public static final int flag_xk = 0x7f0801b7;
        public static final int flag_ye = 0x7f0801b8;
        public static final int flag_yt = 0x7f0801b9;
        public static final int flag_yu = 0x7f0801ba;
        public static final int flag_za = 0x7f0801bb;
        public static final int flag_zm = 0x7f0801bc;
        public static final int flag_zw = 0x7f0801bd;
        public static final int radius = 0x7f080284;
    }

    public static final class string {

        private string() {
        }

        public static final int search = 0x7f110569;
    }


}
