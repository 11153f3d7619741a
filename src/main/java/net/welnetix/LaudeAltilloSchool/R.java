package net.welnetix.LaudeAltilloSchool;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

	public static final class anim {

		public static final int activity_close_enter = 0x7f040000;

		public static final int activity_close_exit = 0x7f040001;

		public static final int activity_open_enter = 0x7f040002;

		public static final int activity_open_exit = 0x7f040003;

		public static final int bottom_to_top_slide = 0x7f040004;

		public static final int disappear = 0x7f040005;

		public static final int fadein = 0x7f040006;

		public static final int grow_from_bottom = 0x7f040007;

		public static final int grow_from_bottomleft_to_topright = 0x7f040008;

		public static final int grow_from_bottomright_to_topleft = 0x7f040009;

		public static final int grow_from_top = 0x7f04000a;

		public static final int grow_from_topleft_to_bottomright = 0x7f04000b;

		public static final int grow_from_topright_to_bottomleft = 0x7f04000c;

		public static final int pump_bottom = 0x7f04000d;

		public static final int pump_top = 0x7f04000e;

		public static final int push_left_in = 0x7f04000f;

		public static final int push_left_in_80 = 0x7f040010;

		public static final int push_left_out = 0x7f040011;

		public static final int push_right_in = 0x7f040012;

		public static final int push_right_out = 0x7f040013;

		public static final int push_right_out_80 = 0x7f040014;

		public static final int rotation_refresh = 0x7f040015;

		public static final int shrink_from_bottom = 0x7f040016;

		public static final int shrink_from_bottomleft_to_topright = 0x7f040017;

		public static final int shrink_from_bottomright_to_topleft = 0x7f040018;

		public static final int shrink_from_top = 0x7f040019;

		public static final int shrink_from_topleft_to_bottomright = 0x7f04001a;

		public static final int shrink_from_topright_to_bottomleft = 0x7f04001b;

		public static final int slide_left = 0x7f04001c;

		public static final int slidein_bottom_to_up = 0x7f04001d;

		public static final int slidein_right_to_left = 0x7f04001e;

		public static final int slideout_right_to_left = 0x7f04001f;

		public static final int slideout_up_to_bottom = 0x7f040020;
	}

	public static final class attr {

		public static final int allowSingleTap = 0x7f010005;

		public static final int animateOnClick = 0x7f010006;

		public static final int bottomOffset = 0x7f010003;

		public static final int content = 0x7f010002;

		public static final int direction = 0x7f010000;

		public static final int handle = 0x7f010001;

		public static final int topOffset = 0x7f010004;
	}

	public static final class color {

		public static final int action_item_selected = 0x7f07001c;

		public static final int app_color = 0x7f07001f;

		public static final int app_color_alpha = 0x7f070022;

		public static final int auxiliar_text_color = 0x7f070001;

		public static final int azul_claro = 0x7f070024;

		public static final int azul_oscuro = 0x7f070023;

		public static final int bg_alpha_frame_normal = 0x7f070013;

		public static final int bg_alpha_frame_pressed = 0x7f070014;

		public static final int bg_alpha_new_notification_normal = 0x7f070015;

		public static final int bg_alpha_new_notification_pressed = 0x7f070016;

		public static final int bg_contextual_menu = 0x7f07001b;

		public static final int bg_cover_placeholder = 0x7f070019;

		public static final int bg_head_bar_color = 0x7f07001a;

		public static final int bg_media_frame = 0x7f070017;

		public static final int bg_reading_tools = 0x7f070018;

		public static final int black = 0x7f07000e;

		public static final int blanco_roto = 0x7f070029;

		public static final int button_shadow_text_color = 0x7f07002f;

		public static final int button_text_color = 0x7f07002e;

		public static final int contextual_item_text_color = 0x7f07000c;

		public static final int default_shadow_text_color = 0x7f070002;

		public static final int default_text_color = 0x7f070000;

		public static final int default_text_color_link = 0x7f070004;

		public static final int defualt_border_frame_color = 0x7f070012;

		public static final int description_detail_text_color = 0x7f070009;

		public static final int edit_text_color = 0x7f07002d;

		public static final int gris = 0x7f070025;

		public static final int gris_claro = 0x7f070026;

		public static final int gris_letra = 0x7f070027;

		public static final int gris_plata = 0x7f070028;

		public static final int head_bar = 0x7f07001e;

		public static final int headbar_text_color = 0x7f070006;

		public static final int help_text_color = 0x7f070005;

		public static final int line_divider_1 = 0x7f070030;

		public static final int line_divider_2 = 0x7f070031;

		public static final int line_divider_3 = 0x7f070032;

		public static final int linea_down = 0x7f07002c;

		public static final int linea_up = 0x7f07002a;

		public static final int linea_up2 = 0x7f07002b;

		public static final int notification_counter_text_color = 0x7f070007;

		public static final int pressed_border_frame_color = 0x7f070011;

		public static final int redHint = 0x7f07001d;

		public static final int secondary_app_color = 0x7f070021;

		public static final int secondary_text_color = 0x7f070003;

		public static final int size_controls_text_color = 0x7f07000a;

		public static final int subcategory_color = 0x7f070020;

		public static final int thumb_text_color = 0x7f07000f;

		public static final int thumb_text_line_separator = 0x7f070010;

		public static final int title_detail_text_color = 0x7f070008;

		public static final int title_notification_text_color = 0x7f07000b;

		public static final int white = 0x7f07000d;
	}

	public static final class dimen {

		public static final int head_bar_height = 0x7f090000;

		public static final int radius_box_corner = 0x7f090001;

		public static final int radius_button_corner = 0x7f090002;

		public static final int text_size_large = 0x7f090005;

		public static final int text_size_medium = 0x7f090004;

		public static final int text_size_small = 0x7f090003;

		public static final int text_size_xlarge = 0x7f090006;

		public static final int walkthrough_text_size = 0x7f090007;
	}

	public static final class drawable {

		public static final int actionbar = 0x7f020000;

		public static final int actionbar_back = 0x7f020001;

		public static final int actionbar_delete = 0x7f020002;

		public static final int actionbar_refresh = 0x7f020003;

		public static final int actionbar_search = 0x7f020004;

		public static final int actionbar_tools = 0x7f020005;

		public static final int ajustes = 0x7f020006;

		public static final int alpha_frame = 0x7f020007;

		public static final int alpha_frame_info = 0x7f020008;

		public static final int arrow = 0x7f020009;

		public static final int arrow_left = 0x7f02000a;

		public static final int arrow_right = 0x7f02000b;

		public static final int avisos2 = 0x7f02000c;

		public static final int azul_claro = 0x7f020106;

		public static final int azul_oscuro = 0x7f020107;

		public static final int background_splash_gradient = 0x7f02000d;

		public static final int banner1a_en = 0x7f02000e;

		public static final int banner1a_es = 0x7f02000f;

		public static final int banner1b_en = 0x7f020010;

		public static final int banner1b_es = 0x7f020011;

		public static final int banner1c_en = 0x7f020012;

		public static final int banner1c_es = 0x7f020013;

		public static final int bar_cat_red = 0x7f020014;

		public static final int bar_social_colors = 0x7f020015;

		public static final int barbottom = 0x7f020016;

		public static final int barbottombg = 0x7f020017;

		public static final int barbottombtntouch = 0x7f020018;

		public static final int barbuttonsbg = 0x7f020019;

		public static final int barsocials = 0x7f02001a;

		public static final int beauty = 0x7f02001b;

		public static final int bg_back = 0x7f02001c;

		public static final int bg_button_info = 0x7f02001d;

		public static final int bg_button_info_pressed = 0x7f02001e;

		public static final int bg_button_rounded_corners = 0x7f02001f;

		public static final int bg_button_rounded_left_corners = 0x7f020020;

		public static final int bg_button_rounded_left_corners_2 = 0x7f020021;

		public static final int bg_button_rounded_right_corners = 0x7f020022;

		public static final int bg_button_rounded_right_corners_2 = 0x7f020023;

		public static final int bg_button_without_rounded_corners = 0x7f020024;

		public static final int bg_control_text_size = 0x7f020025;

		public static final int bg_edit_controls = 0x7f020026;

		public static final int bg_head_bar = 0x7f020027;

		public static final int bgpicture = 0x7f020028;

		public static final int black_frame = 0x7f020029;

		public static final int welnetix = 0x7f02002a;

		public static final int btn = 0x7f02002b;

		public static final int btn_phone = 0x7f02002c;

		public static final int btn_red = 0x7f02002d;

		public static final int btn_zoom_down_disabled = 0x7f02002e;

		public static final int btn_zoom_down_normal = 0x7f02002f;

		public static final int btn_zoom_down_pressed = 0x7f020030;

		public static final int btn_zoom_up_disabled = 0x7f020031;

		public static final int btn_zoom_up_normal = 0x7f020032;

		public static final int btn_zoom_up_pressed = 0x7f020033;

		public static final int btnfacebook = 0x7f020034;

		public static final int btnfacebooktouch = 0x7f020035;

		public static final int btninfo = 0x7f020036;

		public static final int btnshare = 0x7f020037;

		public static final int btnsharetouch = 0x7f020038;

		public static final int btntwitter = 0x7f020039;

		public static final int btntwittertouch = 0x7f02003a;

		public static final int button = 0x7f02003b;

		public static final int button_facebook = 0x7f02003c;

		public static final int button_facebook_selected = 0x7f02003d;

		public static final int button_left = 0x7f02003e;

		public static final int button_mid = 0x7f02003f;

		public static final int button_right = 0x7f020040;

		public static final int button_twitter = 0x7f020041;

		public static final int button_twitter_selected = 0x7f020042;

		public static final int cardshadow = 0x7f020043;

		public static final int cat_registro = 0x7f020044;

		public static final int cat_registro_touch = 0x7f020045;

		public static final int category = 0x7f020046;

		public static final int category_gradient = 0x7f020047;

		public static final int category_gradient_pressed = 0x7f020048;

		public static final int cita = 0x7f020049;

		public static final int close = 0x7f02004a;

		public static final int collections_go_to_today = 0x7f02004b;

		public static final int configuracion = 0x7f02004c;

		public static final int contact = 0x7f02004d;

		public static final int contacto = 0x7f02004e;

		public static final int coupon = 0x7f02004f;

		public static final int cupons = 0x7f020050;

		public static final int custom_drop_down_appareance = 0x7f020051;

		public static final int default_cover = 0x7f020052;

		public static final int default_img = 0x7f020053;

		public static final int deportescompeticiones = 0x7f020054;

		public static final int dialog_item_appearance = 0x7f020055;

		public static final int domicilio = 0x7f020056;

		public static final int dot_off = 0x7f020057;

		public static final int dot_on = 0x7f020058;

		public static final int dotted = 0x7f020059;

		public static final int email_normal = 0x7f02005a;

		public static final int email_pressed = 0x7f02005b;

		public static final int facebook_icon = 0x7f02005c;

		public static final int facebook_normal = 0x7f02005d;

		public static final int facebook_pressed = 0x7f02005e;

		public static final int fiestas = 0x7f02005f;

		public static final int fork = 0x7f020060;

		public static final int formacion = 0x7f020061;

		public static final int galeria = 0x7f020062;

		public static final int gastronomiasugerencias = 0x7f020063;

		public static final int gato = 0x7f020064;

		public static final int globe2 = 0x7f020065;

		public static final int gradient_bg = 0x7f020066;

		public static final int gradient_line_separator = 0x7f020067;

		public static final int home = 0x7f020068;

		public static final int horario = 0x7f020069;

		public static final int ic_back = 0x7f02006a;

		public static final int ic_commit_search = 0x7f02006b;

		public static final int ic_facebook = 0x7f02006c;

		public static final int ic_facebook_button = 0x7f02006d;

		public static final int ic_header = 0x7f02006e;

		public static final int ic_launcher = 0x7f02006f;

		public static final int ic_menu_delete = 0x7f020070;

		public static final int ic_menu_info = 0x7f020071;

		public static final int ic_menu_moreover = 0x7f020072;

		public static final int ic_menu_refresh = 0x7f020073;

		public static final int ic_menu_search = 0x7f020074;

		public static final int ic_new = 0x7f020075;

		public static final int ic_news = 0x7f020076;

		public static final int ic_share = 0x7f020077;

		public static final int ic_socials = 0x7f020078;

		public static final int ic_twitter = 0x7f020079;

		public static final int ic_twitter_button = 0x7f02007a;

		public static final int ico_conocenos = 0x7f02007b;

		public static final int ico_contacto = 0x7f02007c;

		public static final int ico_contacto_2 = 0x7f02007d;

		public static final int ico_cuestionario = 0x7f02007e;

		public static final int ico_eventos = 0x7f02007f;

		public static final int ico_excursiones = 0x7f020080;

		public static final int ico_fb = 0x7f020081;

		public static final int ico_incidencias = 0x7f020082;

		public static final int ico_niveles = 0x7f020083;

		public static final int ico_noticias = 0x7f020084;

		public static final int ico_secretaria = 0x7f020085;

		public static final int ico_tv = 0x7f020086;

		public static final int ico_tw = 0x7f020087;

		public static final int idiomas = 0x7f020088;

		public static final int image_bg = 0x7f020089;

		public static final int image_border = 0x7f02008a;

		public static final int image_thumbnail = 0x7f02008b;

		public static final int lang_esp = 0x7f02008c;

		public static final int lang_fra = 0x7f02008d;

		public static final int lang_ing = 0x7f02008e;

		public static final int laude_neg = 0x7f02008f;

		public static final int line = 0x7f020090;

		public static final int line_v = 0x7f020093;

		public static final int line_divider = 0x7f020091;

		public static final int line_h = 0x7f020092;

		public static final int list_selector = 0x7f020094;

		public static final int loader_dot_off = 0x7f020095;

		public static final int loader_dot_on = 0x7f020096;

		public static final int logo = 0x7f020097;

		public static final int logo_advertiser = 0x7f020098;

		public static final int logo_app = 0x7f020099;

		public static final int logo_aux = 0x7f02009a;

		public static final int logo_welnetix = 0x7f02009b;

		public static final int logosplash = 0x7f02009c;

		public static final int mark = 0x7f02009d;

		public static final int mascota = 0x7f02009e;

		public static final int mascotas = 0x7f02009f;

		public static final int media_frame = 0x7f0200a0;

		public static final int menu = 0x7f0200a1;

		public static final int menu_bg = 0x7f0200a2;

		public static final int menu_bg_click = 0x7f0200a3;

		public static final int menu_list_selector = 0x7f0200a4;

		public static final int midbar = 0x7f0200a5;

		public static final int mobile = 0x7f0200a6;

		public static final int morecategories = 0x7f0200a7;

		public static final int motosequipamiento = 0x7f0200a8;

		public static final int motosnuevas = 0x7f0200a9;

		public static final int motosocasion = 0x7f0200aa;

		public static final int motosropa = 0x7f0200ab;

		public static final int movingon = 0x7f0200ac;

		public static final int nav_next = 0x7f0200ad;

		public static final int nav_next_1 = 0x7f0200ae;

		public static final int nosotros = 0x7f0200af;

		public static final int not_arrow = 0x7f0200b0;

		public static final int noticias = 0x7f0200b1;

		public static final int nuevas = 0x7f0200b2;

		public static final int ofertas = 0x7f0200b3;

		public static final int overlapping_frames = 0x7f0200b4;

		public static final int padelpartidas = 0x7f0200b5;

		public static final int pajaro = 0x7f0200b6;

		public static final int peluqueria = 0x7f0200b7;

		public static final int perro = 0x7f0200b8;

		public static final int pez = 0x7f0200b9;

		public static final int phone_btn = 0x7f0200ba;

		public static final int phone_red = 0x7f0200bb;

		public static final int pink_frame = 0x7f0200bc;

		public static final int play = 0x7f0200bd;

		public static final int productosmoda = 0x7f0200be;

		public static final int products = 0x7f0200bf;

		public static final int pruebabarsocial = 0x7f0200c0;

		public static final int radial_splash = 0x7f0200c1;

		public static final int recambios = 0x7f0200c2;

		public static final int register = 0x7f0200c3;

		public static final int reptil = 0x7f0200c4;

		public static final int reservas = 0x7f0200c5;

		public static final int roedor = 0x7f0200c6;

		public static final int rounded_edittext = 0x7f0200c7;

		public static final int scroller_vertical_thumb = 0x7f0200c8;

		public static final int selector_barbutton_touch = 0x7f0200c9;

		public static final int selector_btnfacebook = 0x7f0200ca;

		public static final int selector_btnshare = 0x7f0200cb;

		public static final int selector_btntwitter = 0x7f0200cc;

		public static final int selector_button_list_notification = 0x7f0200cd;

		public static final int selector_cat = 0x7f0200ce;

		public static final int selector_cat_registro = 0x7f0200cf;

		public static final int selector_contextual_item = 0x7f0200d0;

		public static final int selector_facebook_button = 0x7f0200d1;

		public static final int selector_imagebutton_facebook = 0x7f0200d2;

		public static final int selector_imagebutton_mail = 0x7f0200d3;

		public static final int selector_imagebutton_twitter = 0x7f0200d4;

		public static final int selector_item_info = 0x7f0200d5;

		public static final int selector_item_menu = 0x7f0200d6;

		public static final int selector_item_submenu = 0x7f0200d7;

		public static final int selector_new_notifications = 0x7f0200d8;

		public static final int selector_text_color = 0x7f0200d9;

		public static final int selector_text_color2 = 0x7f0200da;

		public static final int selector_twitter_button = 0x7f0200db;

		public static final int selector_zoom_down_button = 0x7f0200dc;

		public static final int selector_zoom_up_button = 0x7f0200dd;

		public static final int several = 0x7f0200de;

		public static final int shadow = 0x7f0200df;

		public static final int shadow_bottom = 0x7f0200e0;

		public static final int shadow_top = 0x7f0200e1;

		public static final int social_button_disabled = 0x7f0200e2;

		public static final int sorteos = 0x7f0200e3;

		public static final int splash_gradient = 0x7f0200e4;

		public static final int star = 0x7f0200e5;

		public static final int star_disabled = 0x7f0200e6;

		public static final int star_enabled = 0x7f0200e7;

		public static final int star_rating_bar_full = 0x7f0200e8;

		public static final int star_selected = 0x7f0200e9;

		public static final int star_unselected = 0x7f0200ea;

		public static final int subcategory_gradient = 0x7f0200eb;

		public static final int subcategory_gradient_pressed = 0x7f0200ec;

		public static final int takingoff = 0x7f0200ed;

		public static final int taller = 0x7f0200ee;

		public static final int telefonia = 0x7f0200ef;

		public static final int tendencias = 0x7f0200f0;

		public static final int tendencias2 = 0x7f0200f1;

		public static final int text_frame = 0x7f0200f2;

		public static final int toolbar = 0x7f0200f3;

		public static final int toolbar_alarm = 0x7f0200f4;

		public static final int toolbar_fb = 0x7f0200f5;

		public static final int toolbar_home_fb = 0x7f0200f6;

		public static final int toolbar_home_tw = 0x7f0200f7;

		public static final int toolbar_home_yt = 0x7f0200f8;

		public static final int toolbar_map = 0x7f0200f9;

		public static final int toolbar_phone = 0x7f0200fa;

		public static final int toolbar_share = 0x7f0200fb;

		public static final int toolbar_tw = 0x7f0200fc;

		public static final int tratamientosestetica = 0x7f0200fd;

		public static final int twitter_normal = 0x7f0200fe;

		public static final int twitter_pressed = 0x7f0200ff;

		public static final int user = 0x7f020100;

		public static final int video = 0x7f020101;

		public static final int video_thumbnail = 0x7f020102;

		public static final int violet_frame = 0x7f020103;

		public static final int warning = 0x7f020104;

		public static final int translucent_background = 0x7f020105;
	}

	public static final class id {

		public static final int address = 0x7f060036;

		public static final int appName = 0x7f060009;

		public static final int aux_no_media_frame_container = 0x7f060028;

		public static final int back_arrow = 0x7f060008;

		public static final int body = 0x7f060045;

		public static final int bottomToTop = 0x7f060001;

		public static final int btnAdministracion = 0x7f0600b1;

		public static final int btnAdministration = 0x7f0600c9;

		public static final int btnAdmisiones = 0x7f0600b5;

		public static final int btnAdmisions = 0x7f0600cd;

		public static final int btnAlarm = 0x7f060021;

		public static final int btnBirth = 0x7f060057;

		public static final int btnCancel = 0x7f06005b;

		public static final int btnCancelEdit = 0x7f06004e;

		public static final int btnCancelSearch = 0x7f0600d9;

		public static final int btnCancelar = 0x7f06006e;

		public static final int btnConocenos = 0x7f0600ad;

		public static final int btnContact = 0x7f0600c7;

		public static final int btnContacto = 0x7f0600af;

		public static final int btnCuestionario = 0x7f0600b6;

		public static final int btnCuestionary = 0x7f0600cf;

		public static final int btnDelete = 0x7f06004d;

		public static final int btnEnglish = 0x7f060095;

		public static final int btnEnviar = 0x7f06005a;

		public static final int btnEnviarAtencion = 0x7f060018;

		public static final int btnEventos = 0x7f06009b;

		public static final int btnEvents = 0x7f0600bb;

		public static final int btnExcursiones = 0x7f0600b3;

		public static final int btnExcurtions = 0x7f0600cb;

		public static final int btnFacebook = 0x7f06001d;

		public static final int btnIncidencias = 0x7f06009d;

		public static final int btnIncidents = 0x7f0600bd;

		public static final int btnLevels = 0x7f0600bf;

		public static final int btnLlamarAtencionCliente = 0x7f060017;

		public static final int btnLocation = 0x7f060022;

		public static final int btnMeetUs = 0x7f0600c5;

		public static final int btnNews = 0x7f0600b9;

		public static final int btnNiveles = 0x7f06009f;

		public static final int btnNoticias = 0x7f060099;

		public static final int btnOK = 0x7f060051;

		public static final int btnPhone = 0x7f060020;

		public static final int btnProfesores = 0x7f06001a;

		public static final int btnRateIt = 0x7f060040;

		public static final int btnRefresh = 0x7f06000c;

		public static final int btnRegistro = 0x7f0600d2;

		public static final int btnRetryLoadingData = 0x7f060048;

		public static final int btnSave = 0x7f06005f;

		public static final int btnSearch = 0x7f06008a;

		public static final int btnShare = 0x7f06001f;

		public static final int btnShareByMail = 0x7f060041;

		public static final int btnSpanish = 0x7f060094;

		public static final int btnTwitter = 0x7f06001e;

		public static final int btnZoomDown = 0x7f060032;

		public static final int btnZoomUp = 0x7f060033;

		public static final int btn_close_help = 0x7f06007e;

		public static final int buttonHomeFb = 0x7f0600d6;

		public static final int buttonHomeTv = 0x7f0600d4;

		public static final int buttonHomeTw = 0x7f0600d5;

		public static final int chkDeleteItem = 0x7f060085;

		public static final int contact_mail = 0x7f06003b;

		public static final int contact_telephone = 0x7f060038;

		public static final int containerErrorControl = 0x7f060047;

		public static final int controls = 0x7f06000a;

		public static final int creation_date = 0x7f060083;

		public static final int dataContainer = 0x7f06008d;

		public static final int dayAlarm = 0x7f06006b;

		public static final int delete_view = 0x7f06000d;

		public static final int description = 0x7f060082;

		public static final int descriptionContainer = 0x7f06002a;

		public static final int dividerL1 = 0x7f06000e;

		public static final int dividerL2 = 0x7f06008b;

		public static final int dot1 = 0x7f060074;

		public static final int dot2 = 0x7f060075;

		public static final int dot3 = 0x7f060076;

		public static final int dot4 = 0x7f060077;

		public static final int editControlsContainer = 0x7f06004c;

		public static final int editTextApellidos = 0x7f060055;

		public static final int editTextAsunto = 0x7f060015;

		public static final int editTextComentarios = 0x7f060016;

		public static final int editTextEmail = 0x7f060014;

		public static final int editTextNombre = 0x7f060012;

		public static final int editTextPhone = 0x7f060013;

		public static final int frameLayout = 0x7f06007a;

		public static final int gallery = 0x7f060026;

		public static final int galleryContainer = 0x7f060027;

		public static final int head_bar = 0x7f060006;

		public static final int help_container = 0x7f06007c;

		public static final int ic_item_menu = 0x7f060065;

		public static final int imageNueva = 0x7f060086;

		public static final int imageView = 0x7f06007b;

		public static final int imageView1 = 0x7f060029;

		public static final int imageView4 = 0x7f060096;

		public static final int imgAux = 0x7f060084;

		public static final int imgCoverNotification = 0x7f060080;

		public static final int imgLogo = 0x7f060053;

		public static final int inner_content_category = 0x7f060063;

		public static final int itemCOntent = 0x7f0600da;

		public static final int itemMenu = 0x7f060064;

		public static final int iv_icon = 0x7f060004;

		public static final int layout = 0x7f060066;

		public static final int layoutBirth = 0x7f060056;

		public static final int layoutBottom = 0x7f060097;

		public static final int layoutButtons = 0x7f060059;

		public static final int layoutCategoriasEspanol = 0x7f060098;

		public static final int layoutCategoriasIngles = 0x7f0600b8;

		public static final int layoutContainer = 0x7f06008c;

		public static final int layoutInfo = 0x7f060043;

		public static final int layoutRegistro = 0x7f0600d1;

		public static final int layoutToMove = 0x7f060092;

		public static final int layoutTop = 0x7f060093;

		public static final int leftToRight = 0x7f060002;

		public static final int linearLayoutActions = 0x7f06001c;

		public static final int linkHomePage = 0x7f06003d;

		public static final int linkToDev = 0x7f060042;

		public static final int loadingProgressbar = 0x7f060049;

		public static final int locationsList = 0x7f06006f;

		public static final int logoEmpresa = 0x7f060007;

		public static final int logo_welnetix = 0x7f06005c;

		public static final int logo_puublix = 0x7f06004f;

		public static final int media_frame_container = 0x7f060025;

		public static final int notificationsList = 0x7f060046;

		public static final int num_not_1 = 0x7f060068;

		public static final int pager = 0x7f060030;

		public static final int progressBar = 0x7f06001b;

		public static final int q_like_app = 0x7f06003f;

		public static final int qa_menu = 0x7f06000b;

		public static final int rightToLeft = 0x7f060000;

		public static final int rootNode = 0x7f06000f;

		public static final int screen = 0x7f06002f;

		public static final int scrollView1 = 0x7f060010;

		public static final int scrollView2 = 0x7f060023;

		public static final int scroller = 0x7f060090;

		public static final int searchContainer = 0x7f0600d7;

		public static final int sectorTitle = 0x7f0600db;

		public static final int sobresaliente = 0x7f060069;

		public static final int textDesc = 0x7f06006d;

		public static final int textInfo = 0x7f060054;

		public static final int textRegistro = 0x7f0600d3;

		public static final int textView1 = 0x7f060044;

		public static final int textoAdministracion = 0x7f060011;

		public static final int textoConocenos = 0x7f060019;

		public static final int textoCumple = 0x7f060058;

		public static final int thumb_image = 0x7f06008f;

		public static final int thumb_video = 0x7f06008e;

		public static final int thumbnail = 0x7f06007f;

		public static final int timeAlarm = 0x7f06006c;

		public static final int title = 0x7f060081;

		public static final int titleScreen = 0x7f060089;

		public static final int topToBottom = 0x7f060003;

		public static final int tracks = 0x7f060091;

		public static final int tv_title = 0x7f060005;

		public static final int txtAddress = 0x7f060087;

		public static final int txtAdministracion = 0x7f0600b2;

		public static final int txtAdministration = 0x7f0600ca;

		public static final int txtAdmisions = 0x7f0600ce;

		public static final int txtAdvertiserEmail = 0x7f06003c;

		public static final int txtAdvertiserHomePage = 0x7f06003e;

		public static final int txtAdvertiserLocation1 = 0x7f060037;

		public static final int txtAdvertiserPhoneNumber1 = 0x7f060039;

		public static final int txtAdvertiserPhoneNumber2 = 0x7f06003a;

		public static final int txtAppName = 0x7f060034;

		public static final int txtAppVersion = 0x7f060035;

		public static final int txtBachiller = 0x7f0600c4;

		public static final int txtBachillerato = 0x7f0600ab;

		public static final int txtCategoryName = 0x7f060067;

		public static final int txtChild = 0x7f0600c1;

		public static final int txtConocenos = 0x7f0600ae;

		public static final int txtContact = 0x7f0600c8;

		public static final int txtContacto = 0x7f0600b0;

		public static final int txtCuestionario = 0x7f0600b7;

		public static final int txtCuestionary = 0x7f0600d0;

		public static final int txtDate = 0x7f06006a;

		public static final int txtDe1 = 0x7f0600a3;

		public static final int txtDe2 = 0x7f0600a6;

		public static final int txtDe3 = 0x7f0600a9;

		public static final int txtDe4 = 0x7f0600ac;

		public static final int txtDescription = 0x7f06002e;

		public static final int txtEmail = 0x7f060073;

		public static final int txtEventos = 0x7f06009c;

		public static final int txtEvents = 0x7f0600bc;

		public static final int txtExcursiones = 0x7f0600b4;

		public static final int txtExcurtions = 0x7f0600cc;

		public static final int txtFooterLeyend = 0x7f06004b;

		public static final int txtIncidencias = 0x7f06009e;

		public static final int txtIncidents = 0x7f0600be;

		public static final int txtInfantil = 0x7f0600a2;

		public static final int txtIz1 = 0x7f0600a1;

		public static final int txtIz2 = 0x7f0600a4;

		public static final int txtIz3 = 0x7f0600a7;

		public static final int txtIz4 = 0x7f0600aa;

		public static final int txtLevels = 0x7f0600c0;

		public static final int txtMeetUs = 0x7f0600c6;

		public static final int txtNews = 0x7f0600ba;

		public static final int txtNiveles = 0x7f0600a0;

		public static final int txtNoData = 0x7f06004a;

		public static final int txtNoticias = 0x7f06009a;

		public static final int txtPassword = 0x7f060050;

		public static final int txtPhone = 0x7f060072;

		public static final int txtPhone1 = 0x7f060070;

		public static final int txtPhone2 = 0x7f060071;

		public static final int txtPrimaria = 0x7f0600a8;

		public static final int txtPrimary = 0x7f0600c3;

		public static final int txtRegion = 0x7f060088;

		public static final int txtSearch = 0x7f0600d8;

		public static final int txtSecondary = 0x7f0600c2;

		public static final int txtSecundaria = 0x7f0600a5;

		public static final int txtTitle = 0x7f06002c;

		public static final int txtUserDescriptionOrder = 0x7f060062;

		public static final int txtUserName = 0x7f06005d;

		public static final int txtUserNameOrder = 0x7f060060;

		public static final int txtUserPhoneNumber = 0x7f06005e;

		public static final int txtUserPhoneNumberOrder = 0x7f060061;

		public static final int txtWeb1 = 0x7f060078;

		public static final int txtWeb2 = 0x7f060079;

		public static final int txt_help = 0x7f06007d;

		public static final int view1 = 0x7f06002b;

		public static final int view2 = 0x7f06002d;

		public static final int viewContainer = 0x7f060024;

		public static final int webView = 0x7f060052;

		public static final int zoomControls = 0x7f060031;
	}

	public static final class integer {

		public static final int shortAnimTime = 0x7f080000;
	}

	public static final class layout {

		public static final int action_item_horizontal = 0x7f030000;

		public static final int action_item_vertical = 0x7f030001;

		public static final int actionbar_layout = 0x7f030002;

		public static final int activity_administracion = 0x7f030003;

		public static final int activity_atencion_cliente = 0x7f030004;

		public static final int activity_conocenos = 0x7f030005;

		public static final int activity_detail_notification = 0x7f030006;

		public static final int activity_gallery = 0x7f030007;

		public static final int activity_info = 0x7f030008;

		public static final int activity_notification_list = 0x7f030009;

		public static final int activity_password = 0x7f03000a;

		public static final int activity_profesores = 0x7f03000b;

		public static final int activity_register_single_notifications = 0x7f03000c;

		public static final int activity_splash = 0x7f03000d;

		public static final int activity_user_data = 0x7f03000e;

		public static final int activity_user_data_orders = 0x7f03000f;

		public static final int category_list_item = 0x7f030010;

		public static final int category_list_item_2 = 0x7f030011;

		public static final int custom_drop_down = 0x7f030012;

		public static final int dialog_alarm_settings = 0x7f030013;

		public static final int dialog_informacion = 0x7f030014;

		public static final int dialog_locations_list = 0x7f030015;

		public static final int dialog_pdf_options = 0x7f030016;

		public static final int dialog_phone_options = 0x7f030017;

		public static final int dialog_phone_options_date = 0x7f030018;

		public static final int dialog_request_order = 0x7f030019;

		public static final int dialog_set_cita_settings = 0x7f03001a;

		public static final int dialog_set_date_settings = 0x7f03001b;

		public static final int dialog_sync = 0x7f03001c;

		public static final int dialog_web_options = 0x7f03001d;

		public static final int fragment_image_detail = 0x7f03001e;

		public static final int help_frame = 0x7f03001f;

		public static final int list_row = 0x7f030020;

		public static final int list_row_2 = 0x7f030021;

		public static final int location_list_item = 0x7f030022;

		public static final int new_head_bar = 0x7f030023;

		public static final int notification_list_item = 0x7f030024;

		public static final int popup_horizontal = 0x7f030025;

		public static final int popup_vertical = 0x7f030026;

		public static final int principal_2 = 0x7f030027;

		public static final int search_bar = 0x7f030028;

		public static final int simple_list_item = 0x7f030029;

		public static final int topbar_gradient = 0x7f03002a;
	}

	public static final class plurals {

		public static final int deletedNotifications = 0x7f0b0002;

		public static final int notifications_available = 0x7f0b0004;

		public static final int numberOfNewNotifications = 0x7f0b0001;

		public static final int ticker_new_update = 0x7f0b0003;

		public static final int totalNumberOfNotifications = 0x7f0b0000;
	}

	public static final class string {

		public static final int accept = 0x7f0a0011;

		public static final int aceptarRegistro = 0x7f0a0095;

		public static final int administracion = 0x7f0a0093;

		public static final int alarm_time = 0x7f0a0032;

		public static final int apellidos_registro = 0x7f0a009c;

		public static final int appDescription = 0x7f0a0000;

		public static final int app_intro = 0x7f0a0063;

		public static final int app_name = 0x7f0a0001;

		public static final int asunto_conocenos = 0x7f0a00a0;

		public static final int attemps_available = 0x7f0a0088;

		public static final int bachillerato = 0x7f0a0082;

		public static final int bachillerato_conocenos = 0x7f0a0091;

		public static final int by_email = 0x7f0a000d;

		public static final int by_phone = 0x7f0a000c;

		public static final int cancel = 0x7f0a004d;

		public static final int cancelarRegistro = 0x7f0a0096;

		public static final int category1 = 0x7f0a0075;

		public static final int category10 = 0x7f0a007e;

		public static final int category2 = 0x7f0a0076;

		public static final int category3 = 0x7f0a0077;

		public static final int category4 = 0x7f0a0078;

		public static final int category5 = 0x7f0a0079;

		public static final int category6 = 0x7f0a007a;

		public static final int category7 = 0x7f0a007b;

		public static final int category8 = 0x7f0a007c;

		public static final int category9 = 0x7f0a007d;

		public static final int close = 0x7f0a004f;

		public static final int comentarios_conocenos = 0x7f0a00a1;

		public static final int commercialVisit = 0x7f0a0051;

		public static final int conocenos = 0x7f0a0092;

		public static final int contact = 0x7f0a0015;

		public static final int contact_help = 0x7f0a008c;

		public static final int contact_info = 0x7f0a0016;

		public static final int correct_access = 0x7f0a0087;

		public static final int day_alarm = 0x7f0a0031;

		public static final int day_set_date_quote = 0x7f0a003c;

		public static final int delete = 0x7f0a004e;

		public static final int deleting = 0x7f0a0027;

		public static final int description = 0x7f0a001a;

		public static final int description_appFacebookWall = 0x7f0a005b;

		public static final int disabled = 0x7f0a0037;

		public static final int email_conocenos = 0x7f0a009e;

		public static final int email_registro = 0x7f0a0099;

		public static final int enabled = 0x7f0a0036;

		public static final int error_db_access = 0x7f0a005e;

		public static final int error_loading_page = 0x7f0a0062;

		public static final int error_network_not_available = 0x7f0a005c;

		public static final int error_no_email_clients = 0x7f0a005d;

		public static final int error_not_calendar_app_available = 0x7f0a0061;

		public static final int error_not_gps_app_available = 0x7f0a0060;

		public static final int error_user_data_required = 0x7f0a005f;

		public static final int facebook = 0x7f0a0056;

		public static final int facebook_confirm_publish = 0x7f0a0058;

		public static final int facebook_error = 0x7f0a0057;

		public static final int fax = 0x7f0a0018;

		public static final int fecha_nacimiento = 0x7f0a009b;

		public static final int fingers_indication = 0x7f0a002e;

		public static final int gallery = 0x7f0a006a;

		public static final int get_personal_info = 0x7f0a0033;

		public static final int home_page = 0x7f0a0035;

		public static final int how_to_get = 0x7f0a0053;

		public static final int i_have_a_order = 0x7f0a0012;

		public static final int im_interested = 0x7f0a0050;

		public static final int infantil = 0x7f0a007f;

		public static final int infantil_conocenos = 0x7f0a008e;

		public static final int infoAyudanos = 0x7f0a0097;

		public static final int infoRegistro = 0x7f0a0094;

		public static final int info_not_available = 0x7f0a0044;

		public static final int intro_alarm = 0x7f0a0030;

		public static final int intro_set_date_quote = 0x7f0a003b;

		public static final int loading_locations = 0x7f0a0026;

		public static final int location = 0x7f0a0039;

		public static final int location_not_available = 0x7f0a001f;

		public static final int lopd = 0x7f0a00a4;

		public static final int mail = 0x7f0a001c;

		public static final int menu_contact = 0x7f0a0073;

		public static final int menu_eventos = 0x7f0a006e;

		public static final int menu_help = 0x7f0a006b;

		public static final int menu_media = 0x7f0a0071;

		public static final int menu_noticias = 0x7f0a006f;

		public static final int menu_promociones = 0x7f0a0070;

		public static final int menu_register = 0x7f0a0074;

		public static final int menu_settings = 0x7f0a0072;

		public static final int menu_unread_notifications = 0x7f0a006c;

		public static final int menu_unread_notifications_summary = 0x7f0a006d;

		public static final int montequinto = 0x7f0a0042;

		public static final int more_info_template = 0x7f0a002b;

		public static final int msg_app_version = 0x7f0a0013;

		public static final int name = 0x7f0a001b;

		public static final int negrilla = 0x7f0a0040;

		public static final int news = 0x7f0a0038;

		public static final int no_data = 0x7f0a0028;

		public static final int no_data_2 = 0x7f0a0029;

		public static final int no_updates = 0x7f0a0043;

		public static final int nombre_conocenos = 0x7f0a009d;

		public static final int nombre_registro = 0x7f0a0098;

		public static final int notifications = 0x7f0a0068;

		public static final int notifications_list_help = 0x7f0a008b;

		public static final int notify_added_notifications = 0x7f0a0025;

		public static final int notify_deleted_notifications = 0x7f0a0022;

		public static final int notify_update_notification = 0x7f0a0023;

		public static final int notify_updated_notifications = 0x7f0a0024;

		public static final int opt_mobile = 0x7f0a0006;

		public static final int opt_pdf1 = 0x7f0a0009;

		public static final int opt_pdf2 = 0x7f0a000a;

		public static final int opt_phone1 = 0x7f0a0007;

		public static final int opt_phone2 = 0x7f0a0008;

		public static final int opt_phone3 = 0x7f0a000b;

		public static final int opt_phone_order = 0x7f0a0004;

		public static final int opt_save_number = 0x7f0a001d;

		public static final int opt_send = 0x7f0a0005;

		public static final int opt_web1 = 0x7f0a003e;

		public static final int opt_web2 = 0x7f0a003f;

		public static final int paragraph_share = 0x7f0a0064;

		public static final int password = 0x7f0a0010;

		public static final int password_information = 0x7f0a000f;

		public static final int phone_number = 0x7f0a0017;

		public static final int pin_failed = 0x7f0a0089;

		public static final int please_wait = 0x7f0a0021;

		public static final int preferences_help = 0x7f0a0083;

		public static final int primaria = 0x7f0a0080;

		public static final int primaria_conocenos = 0x7f0a008f;

		public static final int pulsa_infor = 0x7f0a00a3;

		public static final int q_like = 0x7f0a008d;

		public static final int qa_info = 0x7f0a0047;

		public static final int qa_organize = 0x7f0a0048;

		public static final int qa_refresh = 0x7f0a0045;

		public static final int qa_seacrh = 0x7f0a0046;

		public static final int rate_app = 0x7f0a004b;

		public static final int read_more = 0x7f0a004a;

		public static final int receive_notifications = 0x7f0a0084;

		public static final int remember = 0x7f0a0052;

		public static final int request_pin_code = 0x7f0a008a;

		public static final int retry = 0x7f0a002a;

		public static final int save = 0x7f0a0049;

		public static final int secundaria = 0x7f0a0081;

		public static final int secundaria_conocenos = 0x7f0a0090;

		public static final int select_location = 0x7f0a001e;

		public static final int select_phone_option = 0x7f0a0034;

		public static final int select_request_order = 0x7f0a000e;

		public static final int set_time_quote = 0x7f0a003d;

		public static final int share = 0x7f0a0054;

		public static final int shorten = 0x7f0a004c;

		public static final int sound_alert = 0x7f0a0085;

		public static final int subject_share_mail = 0x7f0a002f;

		public static final int subtitle_appFacebookWall = 0x7f0a005a;

		public static final int synchronizing = 0x7f0a0020;

		public static final int telefono_conocenos = 0x7f0a009f;

		public static final int telefono_registro = 0x7f0a009a;

		public static final int title_appFacebookWall = 0x7f0a0059;

		public static final int torneo = 0x7f0a0041;

		public static final int tutorial_im_interedted_paragraph = 0x7f0a0065;

		public static final int tutorial_navigation_paragraph = 0x7f0a0067;

		public static final int tutorial_reminder_paragraph = 0x7f0a0066;

		public static final int twitter = 0x7f0a0055;

		public static final int unread_notifications = 0x7f0a0069;

		public static final int urgencies = 0x7f0a0019;

		public static final int ver_profesores = 0x7f0a00a2;

		public static final int vibration_alert = 0x7f0a0086;

		public static final int welcome_to = 0x7f0a0002;

		public static final int your_comment = 0x7f0a0003;

		public static final int your_date = 0x7f0a003a;

		public static final int your_description = 0x7f0a0014;

		public static final int your_name = 0x7f0a002c;

		public static final int your_phone_number = 0x7f0a002d;
	}

	public static final class style {

		public static final int ActionBarCompat = 0x7f0c0004;

		public static final int Animations = 0x7f0c0001;

		public static final int Animations_PopDownMenu = 0x7f0c0002;

		public static final int Animations_PopDownMenu_Center = 0x7f0c0006;

		public static final int Animations_PopDownMenu_Left = 0x7f0c0007;

		public static final int Animations_PopDownMenu_Reflect = 0x7f0c0009;

		public static final int Animations_PopDownMenu_Right = 0x7f0c0008;

		public static final int Animations_PopUpMenu = 0x7f0c000a;

		public static final int Animations_PopUpMenu_Center = 0x7f0c000b;

		public static final int Animations_PopUpMenu_Left = 0x7f0c000c;

		public static final int Animations_PopUpMenu_Reflect = 0x7f0c000e;

		public static final int Animations_PopUpMenu_Right = 0x7f0c000d;

		public static final int AppTheme = 0x7f0c0000;

		public static final int CustomButton = 0x7f0c000f;

		public static final int NumberNotificationsInItem = 0x7f0c0014;

		public static final int PreferencesStyle = 0x7f0c0010;

		public static final int SocialButtonStyle = 0x7f0c0015;

		public static final int SubTitleItemMainMain = 0x7f0c0013;

		public static final int Theme_Translucent = 0x7f0c0005;

		public static final int TitleItemMainMain = 0x7f0c0011;

		public static final int TitleItemMainMain2 = 0x7f0c0012;

		public static final int TitleSimpleItemMain = 0x7f0c0003;
	}

	public static final class styleable {

		public static final int[] MultiDirectionSlidingDrawer = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006
		};

		public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;

		public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;

		public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;

		public static final int MultiDirectionSlidingDrawer_content = 2;

		public static final int MultiDirectionSlidingDrawer_direction = 0;

		public static final int MultiDirectionSlidingDrawer_handle = 1;

		public static final int MultiDirectionSlidingDrawer_topOffset = 4;
	}

	public static final class xml {

		public static final int preferences_options = 0x7f050000;
	}
}
